/*
 * Typed entry points for the item_challenge_badges layout, exposing its image, title and
 * description views for the caller to fill. The overloads without a component pass the default one
 * on to deprecated overloads, which inflate or bind with the layout id. The returned object is
 * built by the subclass that resolves the three views from the inflated tree.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

/**
 * Binding for R.layout.item_challenge_badges: one challenge badge with its image, title and
 * description. It declares no variables; the caller fills the three views.
 */
public abstract class ItemChallengeBadgesBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Parameters come in description, image, title order, which differs from the slot numbering used
   * when the views are resolved, so callers must match them by name, not by position.
   */
  protected ItemChallengeBadgesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static ItemChallengeBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies layout parameters for the new row, and attachToRoot
    // decides whether the row is also added to it.
    return ViewDataBinding.<ItemChallengeBadgesBinding>inflateInternal(inflater, R.layout.item_challenge_badges, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChallengeBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflation: the row has no layout parameters until a container adds it.
    return ViewDataBinding.<ItemChallengeBadgesBinding>inflateInternal(inflater, R.layout.item_challenge_badges, null, false, component);
  }

  @NonNull
  public static ItemChallengeBadgesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeBadgesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be a root inflated from item_challenge_badges; the cast narrows the general
    // result to this type.
    return (ItemChallengeBadgesBinding)bind(component, view, R.layout.item_challenge_badges);
  }
}
