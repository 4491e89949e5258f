/*
 * Binds the registration layout to typed widget references. The inflate overloads build the view
 * tree and pass its root to bind. bind looks up twenty views by id in a fixed order, casts the
 * root to ConstraintLayout and hands all of them to the private constructor. After that the
 * binding is read-only: each field and getRoot keep returning the same views. The first absent id
 * aborts binding with an exception naming that id, so no partly filled instance escapes.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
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
 * A view binding class for the layout {@code fragment_register.xml}.
 *
 * <p>The binding instances directly hold references to the widgets they represent. Find all widget
 * instances within a layout using {@code View.findViewById()} and associate them with their
 * {@code @+id/} resources. The binding guarantees that all widget references are non-null.
 *
 * <p>Use one of the following methods to obtain binding instances:
 * <ul>
 *   <li>{@link #inflate(LayoutInflater)}
 *   <li>{@link #inflate(LayoutInflater, ViewGroup, boolean)}
 *   <li>{@link #bind(View)}
 * </ul>
 */
public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All public fields are final and non-null by construction, because bind only calls the
   * constructor after every lookup returned a view.
   */
  @NonNull
  public final FrameLayout connectionContainer;

  @NonNull
  public final Space extraTopMargin;

  @NonNull
  public final AppCompatTextView haveAccountTextView;

  @NonNull
  public final AppCompatImageView infoButton;

  /**
   * Each AppCompatEditText field and its TextInputLayout counterpart are looked up separately by
   * their own ids, so either one alone being absent is enough to make bind fail.
   */
  @NonNull
  public final AppCompatEditText inputCompanyCode;

  @NonNull
  public final AppCompatEditText inputConfirmPassword;

  @NonNull
  public final AppCompatEditText inputEmail;

  @NonNull
  public final AppCompatEditText inputFirstName;

  /**
   * The field name mirrors its id, inputLasstName, exactly; renaming the field without renaming
   * the id would break the lookup in bind.
   */
  @NonNull
  public final AppCompatEditText inputLasstName;

  @NonNull
  public final TextInputLayout inputLayoutCompanyCode;

  @NonNull
  public final TextInputLayout inputLayoutConfirmPassword;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  @NonNull
  public final TextInputLayout inputLayoutFirstName;

  @NonNull
  public final TextInputLayout inputLayoutLastName;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final AppCompatEditText inputPassword;

  /**
   * The id is make_profile_public, so the field takes the camel-case form of the snake-case
   * resource name.
   */
  @NonNull
  public final AppCompatTextView makeProfilePublic;

  /**
   * Looked up as SwitchCompat; a plain Switch under this id would fail in bind with
   * ClassCastException.
   */
  @NonNull
  public final SwitchCompat profilePrivateSwitch;

  /**
   * Bound from the sv_register_layout id. ScrollView and ConstraintLayout are unrelated classes,
   * so this view is always a descendant of the root, never the root itself.
   */
  @NonNull
  public final ScrollView svRegisterLayout;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so instances come only from bind, which supplies the twenty found views plus the cast
   * root in declaration order.
   */
  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout connectionContainer, @NonNull Space extraTopMargin,
      @NonNull AppCompatTextView haveAccountTextView, @NonNull AppCompatImageView infoButton,
      @NonNull AppCompatEditText inputCompanyCode, @NonNull AppCompatEditText inputConfirmPassword,
      @NonNull AppCompatEditText inputEmail, @NonNull AppCompatEditText inputFirstName,
      @NonNull AppCompatEditText inputLasstName,
      @NonNull TextInputLayout inputLayoutCompanyCode,
      @NonNull TextInputLayout inputLayoutConfirmPassword,
      @NonNull TextInputLayout inputLayoutEmail, @NonNull TextInputLayout inputLayoutFirstName,
      @NonNull TextInputLayout inputLayoutLastName, @NonNull TextInputLayout inputLayoutPassword,
      @NonNull AppCompatEditText inputPassword, @NonNull AppCompatTextView makeProfilePublic,
      @NonNull SwitchCompat profilePrivateSwitch, @NonNull ScrollView svRegisterLayout,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.connectionContainer = connectionContainer;
    this.extraTopMargin = extraTopMargin;
    this.haveAccountTextView = haveAccountTextView;
    this.infoButton = infoButton;
    this.inputCompanyCode = inputCompanyCode;
    this.inputConfirmPassword = inputConfirmPassword;
    this.inputEmail = inputEmail;
    this.inputFirstName = inputFirstName;
    this.inputLasstName = inputLasstName;
    this.inputLayoutCompanyCode = inputLayoutCompanyCode;
    this.inputLayoutConfirmPassword = inputLayoutConfirmPassword;
    this.inputLayoutEmail = inputLayoutEmail;
    this.inputLayoutFirstName = inputLayoutFirstName;
    this.inputLayoutLastName = inputLayoutLastName;
    this.inputLayoutPassword = inputLayoutPassword;
    this.inputPassword = inputPassword;
    this.makeProfilePublic = makeProfilePublic;
    this.profilePrivateSwitch = profilePrivateSwitch;
    this.svRegisterLayout = svRegisterLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller is responsible for placing getRoot() into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent. bind relies on that root to search and cast. The parent, if any, still provides
    // layout params.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation; attachToParent true with a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Each step first records the id, then looks it up; a null result breaks to the code after the
    // block with id still set. For example, if inputEmail and title are both absent, inputEmail is
    // reported because it comes first.
    missingId: {
      id = R.id.connectionContainer;
      FrameLayout connectionContainer = rootView.findViewById(R.id.connectionContainer);
      if (connectionContainer == null) {
        break missingId;
      }

      id = R.id.extraTopMargin;
      Space extraTopMargin = rootView.findViewById(R.id.extraTopMargin);
      if (extraTopMargin == null) {
        break missingId;
      }

      id = R.id.haveAccountTextView;
      AppCompatTextView haveAccountTextView = rootView.findViewById(R.id.haveAccountTextView);
      if (haveAccountTextView == null) {
        break missingId;
      }

      id = R.id.infoButton;
      // Looked up as AppCompatImageView; a view under this id of another class would throw
      // ClassCastException on assignment rather than hitting the null check.
      AppCompatImageView infoButton = rootView.findViewById(R.id.infoButton);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.inputCompanyCode;
      AppCompatEditText inputCompanyCode = rootView.findViewById(R.id.inputCompanyCode);
      if (inputCompanyCode == null) {
        break missingId;
      }

      id = R.id.inputConfirmPassword;
      AppCompatEditText inputConfirmPassword = rootView.findViewById(R.id.inputConfirmPassword);
      if (inputConfirmPassword == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      AppCompatEditText inputEmail = rootView.findViewById(R.id.inputEmail);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.inputFirstName;
      AppCompatEditText inputFirstName = rootView.findViewById(R.id.inputFirstName);
      if (inputFirstName == null) {
        break missingId;
      }

      // The lookup order follows field declaration order, so it decides which missing id is
      // reported first, not which views are required; all twenty are required.
      id = R.id.inputLasstName;
      AppCompatEditText inputLasstName = rootView.findViewById(R.id.inputLasstName);
      if (inputLasstName == null) {
        break missingId;
      }

      id = R.id.inputLayoutCompanyCode;
      TextInputLayout inputLayoutCompanyCode = rootView.findViewById(R.id.inputLayoutCompanyCode);
      if (inputLayoutCompanyCode == null) {
        break missingId;
      }

      id = R.id.inputLayoutConfirmPassword;
      TextInputLayout inputLayoutConfirmPassword = rootView.findViewById(R.id.inputLayoutConfirmPassword);
      if (inputLayoutConfirmPassword == null) {
        break missingId;
      }

      id = R.id.inputLayoutEmail;
      TextInputLayout inputLayoutEmail = rootView.findViewById(R.id.inputLayoutEmail);
      if (inputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.inputLayoutFirstName;
      TextInputLayout inputLayoutFirstName = rootView.findViewById(R.id.inputLayoutFirstName);
      if (inputLayoutFirstName == null) {
        break missingId;
      }

      id = R.id.inputLayoutLastName;
      TextInputLayout inputLayoutLastName = rootView.findViewById(R.id.inputLayoutLastName);
      if (inputLayoutLastName == null) {
        break missingId;
      }

      id = R.id.inputLayoutPassword;
      TextInputLayout inputLayoutPassword = rootView.findViewById(R.id.inputLayoutPassword);
      if (inputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.inputPassword;
      AppCompatEditText inputPassword = rootView.findViewById(R.id.inputPassword);
      if (inputPassword == null) {
        break missingId;
      }

      // Resource id and field name differ in case style here, so searching the layout for
      // makeProfilePublic will not find this view's id.
      id = R.id.make_profile_public;
      AppCompatTextView makeProfilePublic = rootView.findViewById(R.id.make_profile_public);
      if (makeProfilePublic == null) {
        break missingId;
      }

      id = R.id.profilePrivateSwitch;
      SwitchCompat profilePrivateSwitch = rootView.findViewById(R.id.profilePrivateSwitch);
      if (profilePrivateSwitch == null) {
        break missingId;
      }

      // Like make_profile_public, this id uses snake case while the field uses camel case.
      id = R.id.sv_register_layout;
      ScrollView svRegisterLayout = rootView.findViewById(R.id.sv_register_layout);
      if (svRegisterLayout == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, connectionContainer,
          extraTopMargin, haveAccountTextView, infoButton, inputCompanyCode, inputConfirmPassword,
          inputEmail, inputFirstName, inputLasstName, inputLayoutCompanyCode,
          inputLayoutConfirmPassword, inputLayoutEmail, inputLayoutFirstName, inputLayoutLastName,
          inputLayoutPassword, inputPassword, makeProfilePublic, profilePrivateSwitch,
          svRegisterLayout, title);
    }
    // id holds the failed lookup, so the message names it, for example "Missing required view with
    // ID: com.galvimex.andmaraphon:id/inputEmail".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so a layout missing any bound id fails at
    // bind time and callers never receive a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
