/*
 * Typed entry points for the item_badges_obtained layout, exposing its TrophyRenovationView and
 * holding the trophy it shows. A caller inflates or binds the row, then calls setItem; the
 * subclass stores the trophy in mItem and schedules a pass that hands it to the view, while
 * getItem only reads the field back. The overloads without a component fill in the default one and
 * delegate to the deprecated ones, which pass the layout id.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.badges.Trophy;
import com.galvimex.andmaraphon.ui.challenges.view.TrophyRenovationView;

/**
 * Binding for R.layout.item_badges_obtained: a challenges-list row that announces an obtained
 * trophy through a TrophyRenovationView.
 */
public abstract class ItemBadgesObtainedBinding extends ViewDataBinding {
  @NonNull
  public final TrophyRenovationView trophyRenovation;

  /**
   * The obtained trophy, passed on to the renovation view on the next binding pass.
   */
  @Bindable
  protected Trophy mItem;

  /**
   * The view is resolved by the subclass from the inflated tree and stored once in a final field.
   */
  protected ItemBadgesObtainedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TrophyRenovationView trophyRenovation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trophyRenovation = trophyRenovation;
  }

  /**
   * Null is allowed; the implementation in this package stores the value and forwards it unchanged
   * to the view on the next binding pass.
   */
  public abstract void setItem(@Nullable Trophy item);

  @Nullable
  public Trophy getItem() {
    // Returns the last value given to setItem, or null before any call; nothing is read back from
    // the view.
    return mItem;
  }

  @NonNull
  public static ItemBadgesObtainedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemBadgesObtainedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBadgesObtainedBinding>inflateInternal(inflater, R.layout.item_badges_obtained, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBadgesObtainedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemBadgesObtainedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row has no layout parameters until an adapter or container
    // adds it.
    return ViewDataBinding.<ItemBadgesObtainedBinding>inflateInternal(inflater, R.layout.item_badges_obtained, null, false, component);
  }

  @NonNull
  public static ItemBadgesObtainedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemBadgesObtainedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBadgesObtainedBinding)bind(component, view, R.layout.item_badges_obtained);
  }
}
