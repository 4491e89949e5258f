/*
 * Typed entry points that create or attach the binding for the item_badge_header layout and expose
 * its single name text view. The inflate overloads without a component and the one-argument bind
 * fill in the default binding component, then fall through to the deprecated overloads, which do
 * the work with the layout id.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

/**
 * Binding for R.layout.item_badge_header: the title of a badges section. It declares no
 * variables; the caller sets the name text.
 */
public abstract class ItemBadgeHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  /**
   * The subclass passes in the name view it resolved from the inflated tree; the field is final,
   * so it is set once here.
   */
  protected ItemBadgeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  @NonNull
  public static ItemBadgeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemBadgeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies the layout parameters for the new view, and attachToRoot
    // decides whether the view is also added to it.
    return ViewDataBinding.<ItemBadgeHeaderBinding>inflateInternal(inflater, R.layout.item_badge_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBadgeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemBadgeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the top element gets no layout parameters from a container until one
    // adds it.
    return ViewDataBinding.<ItemBadgeHeaderBinding>inflateInternal(inflater, R.layout.item_badge_header, null, false, component);
  }

  @NonNull
  public static ItemBadgeHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemBadgeHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be a root inflated from item_badge_header; the cast narrows the general
    // binding result to this type.
    return (ItemBadgeHeaderBinding)bind(component, view, R.layout.item_badge_header);
  }
}
