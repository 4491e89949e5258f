/*
 * Declares typed view fields for the challenge media layout on top of the data-binding base class:
 * an image, a play icon and their FrameLayout container. Each static inflate and bind method
 * passes the include_challenge_details_media layout id to the base class, which builds the
 * concrete binding. The overloads without a component fill in DataBindingUtil's default component
 * and delegate to the deprecated ones. No bindable variables are declared, so callers only read
 * the view fields.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public abstract class IncludeChallengeDetailsMediaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final ImageView play;

  /**
   * _localFieldCount goes straight to the base class; the subclass supplies the views it found in
   * the layout, in this parameter order.
   */
  protected IncludeChallengeDetailsMediaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, FrameLayout mediaContainer, ImageView play) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.mediaContainer = mediaContainer;
    this.play = play;
  }

  @NonNull
  public static IncludeChallengeDetailsMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the ViewBinding inflate methods, root and attachToRoot reach the base inflation
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeChallengeDetailsMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeChallengeDetailsMediaBinding>inflateInternal(inflater, R.layout.include_challenge_details_media, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeChallengeDetailsMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeChallengeDetailsMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<IncludeChallengeDetailsMediaBinding>inflateInternal(inflater, R.layout.include_challenge_details_media, null, false, component);
  }

  public static IncludeChallengeDetailsMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeChallengeDetailsMediaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base class's result to this type; a result of any other binding type throws
    // ClassCastException.
    return (IncludeChallengeDetailsMediaBinding)bind(component, view, R.layout.include_challenge_details_media);
  }
}
