/*
 * Holds the item_drawer_menu layout's icon view and the DrawerMenuItem it represents, and provides
 * the static factories for the binding. Overloads without a component fetch DataBindingUtil's
 * default component and delegate. The delegated call either inflates R.layout.item_drawer_menu or
 * binds to a view tree that already exists. Storing an item must go through the abstract setItem
 * so the implementing subclass can act on the change, and getItem reads back the last value
 * stored.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.menu.DrawerMenuItem;

public abstract class ItemDrawerMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @Bindable
  protected DrawerMenuItem mItem;

  /**
   * The base class receives the component, the root and the local field count unchanged, and the
   * icon is stored for direct access.
   */
  protected ItemDrawerMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  /**
   * Abstract so that each assignment passes through the subclass, which decides how the icon
   * reflects the item.
   */
  public abstract void setItem(@Nullable DrawerMenuItem Item);

  @Nullable
  public DrawerMenuItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated row to root. false only borrows root's layout params.
    return ViewDataBinding.<ItemDrawerMenuBinding>inflateInternal(inflater, R.layout.item_drawer_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the inflated row has no parent.
    return ViewDataBinding.<ItemDrawerMenuBinding>inflateInternal(inflater, R.layout.item_drawer_menu, null, false, component);
  }

  @NonNull
  public static ItemDrawerMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemDrawerMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated row. The cast relies on bind returning the binding for
    // R.layout.item_drawer_menu.
    return (ItemDrawerMenuBinding)bind(component, view, R.layout.item_drawer_menu);
  }
}
