/*
 * Binds the login screen's layout to typed view references, so callers reach each view through a
 * field instead of repeating id lookups. Either inflate overload reads the fragment_login layout
 * and hands the resulting root to bind. bind looks up sixteen ids under that root in a fixed order
 * and builds the object only when every one of them is found. A missing id stops the lookup and
 * raises a NullPointerException naming that id, so a layout that drops or renames one of these
 * views fails at bind time instead of leaving a null field.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.galvimex.andmaraphon.R;

/**
 * The constructor is private, so instances come only from bind, called directly or through
 * inflate, and each public field is non-null once an instance exists.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout connectionContainer;

  @NonNull
  public final AppCompatTextView createTimeToAccount;

  @NonNull
  public final Space extraTopMargin;

  @NonNull
  public final AppCompatTextView forgotPasswordTextView;

  @NonNull
  public final AppCompatImageView infoButton;

  @NonNull
  public final AppCompatEditText inputCompanyCode;

  @NonNull
  public final AppCompatEditText inputEmail;

  @NonNull
  public final TextInputLayout inputLayoutCompanyCode;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final AppCompatEditText inputPassword;

  @NonNull
  public final AppCompatTextView makeProfilePublic;

  @NonNull
  public final SwitchCompat profilePrivateSwitch;

  @NonNull
  public final AppCompatTextView registerTextView;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only stores its arguments; all null checks have already run in bind before this is called.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout connectionContainer, @NonNull AppCompatTextView createTimeToAccount,
      @NonNull Space extraTopMargin, @NonNull AppCompatTextView forgotPasswordTextView,
      @NonNull AppCompatImageView infoButton, @NonNull AppCompatEditText inputCompanyCode,
      @NonNull AppCompatEditText inputEmail, @NonNull TextInputLayout inputLayoutCompanyCode,
      @NonNull TextInputLayout inputLayoutEmail, @NonNull TextInputLayout inputLayoutPassword,
      @NonNull AppCompatEditText inputPassword, @NonNull AppCompatTextView makeProfilePublic,
      @NonNull SwitchCompat profilePrivateSwitch, @NonNull AppCompatTextView registerTextView,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.connectionContainer = connectionContainer;
    this.createTimeToAccount = createTimeToAccount;
    this.extraTopMargin = extraTopMargin;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.infoButton = infoButton;
    this.inputCompanyCode = inputCompanyCode;
    this.inputEmail = inputEmail;
    this.inputLayoutCompanyCode = inputLayoutCompanyCode;
    this.inputLayoutEmail = inputLayoutEmail;
    this.inputLayoutPassword = inputLayoutPassword;
    this.inputPassword = inputPassword;
    this.makeProfilePublic = makeProfilePublic;
    this.profilePrivateSwitch = profilePrivateSwitch;
    this.registerTextView = registerTextView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no view group to build layout params from, so the root's own
   * layout_ attributes are not applied; the caller attaches the returned root itself.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching, so the call returns the layout root
    // rather than parent, and parent only supplies layout params. When attachToParent is true,
    // parent must be non-null, since addView below is called on it.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, since findViewById searches the root and its
   * descendants. The root itself must be a ConstraintLayout; otherwise the cast at the end throws
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookups run in this fixed order, so if both connectionContainer and title were absent,
      // the exception would name connectionContainer, the first one reached.
      id = R.id.connectionContainer;
      FrameLayout connectionContainer = rootView.findViewById(id);
      if (connectionContainer == null) {
        break missingId;
      }

      id = R.id.createTimeToAccount;
      AppCompatTextView createTimeToAccount = rootView.findViewById(id);
      if (createTimeToAccount == null) {
        break missingId;
      }

      id = R.id.extraTopMargin;
      Space extraTopMargin = rootView.findViewById(id);
      if (extraTopMargin == null) {
        break missingId;
      }

      id = R.id.forgotPasswordTextView;
      AppCompatTextView forgotPasswordTextView = rootView.findViewById(id);
      if (forgotPasswordTextView == null) {
        break missingId;
      }

      id = R.id.infoButton;
      AppCompatImageView infoButton = rootView.findViewById(id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.inputCompanyCode;
      AppCompatEditText inputCompanyCode = rootView.findViewById(id);
      if (inputCompanyCode == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      AppCompatEditText inputEmail = rootView.findViewById(id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.inputLayoutCompanyCode;
      TextInputLayout inputLayoutCompanyCode = rootView.findViewById(id);
      if (inputLayoutCompanyCode == null) {
        break missingId;
      }

      id = R.id.inputLayoutEmail;
      TextInputLayout inputLayoutEmail = rootView.findViewById(id);
      if (inputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.inputLayoutPassword;
      TextInputLayout inputLayoutPassword = rootView.findViewById(id);
      if (inputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.inputPassword;
      AppCompatEditText inputPassword = rootView.findViewById(id);
      if (inputPassword == null) {
        break missingId;
      }

      // This id is written in snake_case while the field is camelCase; the lookup matches the
      // resource name as the layout declares it, not the field name.
      id = R.id.make_profile_public;
      AppCompatTextView makeProfilePublic = rootView.findViewById(id);
      if (makeProfilePublic == null) {
        break missingId;
      }

      id = R.id.profilePrivateSwitch;
      SwitchCompat profilePrivateSwitch = rootView.findViewById(id);
      if (profilePrivateSwitch == null) {
        break missingId;
      }

      id = R.id.registerTextView;
      AppCompatTextView registerTextView = rootView.findViewById(id);
      if (registerTextView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views.
      return new FragmentLoginBinding((ConstraintLayout) rootView, connectionContainer,
          createTimeToAccount, extraTopMargin, forgotPasswordTextView, infoButton, inputCompanyCode,
          inputEmail, inputLayoutCompanyCode, inputLayoutEmail, inputLayoutPassword, inputPassword,
          makeProfilePublic, profilePrivateSwitch, registerTextView, subtitle, title);
    }
    // Turns the numeric id into its full resource name, e.g. com.galvimex.andmaraphon:id/title,
    // so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Control gets here only through a break, with id still holding the lookup that failed; concat
    // appends its name to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
