/*
 * Declares six view fields for the challenge user info layout on top of the data-binding base
 * class: a logo image, a progress text with background and foreground images, a text view and the
 * constraint container. It has no bindable variables, so code fills these views directly. Every
 * inflate and bind overload ends in the base class with the include_challenge_user_info layout id.
 * The overloads without a component argument take DataBindingUtil's default component first.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public abstract class IncludeChallengeUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ImageView progressBg;

  @NonNull
  public final ImageView progressFg;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout userInfoContainer;

  /**
   * The subclass supplies the views in exactly this order; imageLogo, progressBg and progressFg
   * share a type, so swapping them would compile and mix them up.
   */
  protected IncludeChallengeUserInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageLogo, TextView progress, ImageView progressBg,
      ImageView progressFg, TextView textView, ConstraintLayout userInfoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLogo = imageLogo;
    this.progress = progress;
    this.progressBg = progressBg;
    this.progressFg = progressFg;
    this.textView = textView;
    this.userInfoContainer = userInfoContainer;
  }

  @NonNull
  public static IncludeChallengeUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot reach the base inflation unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeChallengeUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeChallengeUserInfoBinding>inflateInternal(inflater, R.layout.include_challenge_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeChallengeUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeChallengeUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent, not attached.
    return ViewDataBinding.<IncludeChallengeUserInfoBinding>inflateInternal(inflater, R.layout.include_challenge_user_info, null, false, component);
  }

  public static IncludeChallengeUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeChallengeUserInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base class's result to this type; any other binding type throws
    // ClassCastException.
    return (IncludeChallengeUserInfoBinding)bind(component, view, R.layout.include_challenge_user_info);
  }
}
