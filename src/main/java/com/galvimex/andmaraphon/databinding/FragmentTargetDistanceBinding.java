/*
 * Binding base for fragment_target_distance. It exposes the continue button, the plus and minus
 * distance buttons, the logo, the challenge title and description texts, the distance value and
 * unit texts, and the nested binding of the included white header. It declares no binding
 * variables, so its subclass only drives the nested header. The inflate overloads go through
 * ViewDataBinding.inflateInternal with this layout, and the bind overloads wrap an already
 * inflated view. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public abstract class FragmentTargetDistanceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonContinue;

  /**
   * A binding object, not a view: the included header layout has its own binding, and its root and
   * views are reached through this field.
   */
  @NonNull
  public final IncludeWhiteHeaderBinding header;

  @NonNull
  public final AppCompatImageView imageLogo;

  @NonNull
  public final AppCompatImageButton imageMinusDistance;

  @NonNull
  public final AppCompatImageButton imagePlusDistance;

  @NonNull
  public final AppCompatTextView textChallengeDescription;

  @NonNull
  public final AppCompatTextView textChallengeTitle;

  @NonNull
  public final AppCompatTextView textDistanceUnit;

  @NonNull
  public final AppCompatTextView textDistanceValue;

  /**
   * The subclass supplies every view already cast from the mapped array; _localFieldCount tells
   * the base how many observed objects it tracks.
   */
  protected FragmentTargetDistanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buttonContinue, IncludeWhiteHeaderBinding header, AppCompatImageView imageLogo,
      AppCompatImageButton imageMinusDistance, AppCompatImageButton imagePlusDistance,
      AppCompatTextView textChallengeDescription, AppCompatTextView textChallengeTitle,
      AppCompatTextView textDistanceUnit, AppCompatTextView textDistanceValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContinue = buttonContinue;
    this.header = header;
    this.imageLogo = imageLogo;
    this.imageMinusDistance = imageMinusDistance;
    this.imagePlusDistance = imagePlusDistance;
    this.textChallengeDescription = textChallengeDescription;
    this.textChallengeTitle = textChallengeTitle;
    this.textDistanceUnit = textDistanceUnit;
    this.textDistanceValue = textDistanceValue;
  }

  @NonNull
  public static FragmentTargetDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTargetDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only contributes
    // layout parameters.
    return ViewDataBinding.<FragmentTargetDistanceBinding>inflateInternal(inflater, R.layout.fragment_target_distance, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTargetDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTargetDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the inflated root gets no container layout parameters and stays detached.
    return ViewDataBinding.<FragmentTargetDistanceBinding>inflateInternal(inflater, R.layout.fragment_target_distance, null, false, component);
  }

  public static FragmentTargetDistanceBinding bind(@NonNull View view) {
    // Uses the default component registered with DataBindingUtil, which is null when none has been
    // set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTargetDistanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_target_distance, so the returned binding is of
    // this type.
    return (FragmentTargetDistanceBinding)bind(component, view, R.layout.fragment_target_distance);
  }
}
