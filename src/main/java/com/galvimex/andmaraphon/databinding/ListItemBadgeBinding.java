/*
 * Data-binding base for the badge list row. It holds the image, container and title views plus a
 * bindable Trophy, and offers static factories that inflate list_item_badge or wrap an existing
 * view. setTrophy is abstract: ListItemBadgeBindingImpl stores the trophy and later loads its icon
 * into badgeImage. Overloads without a component pass DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.badges.Trophy;

public abstract class ListItemBadgeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TextView title;

  /**
   * Last trophy given to setTrophy, read when bindings execute; null until set.
   */
  @Bindable
  protected Trophy mTrophy;

  /**
   * Views are passed in already resolved; frameLayout is the row's root container.
   */
  protected ListItemBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeImage, ConstraintLayout frameLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeImage = badgeImage;
    this.frameLayout = frameLayout;
    this.title = title;
  }

  /**
   * The implementation only records the trophy and schedules a rebind; the image changes when that
   * pass runs.
   */
  public abstract void setTrophy(@Nullable Trophy trophy);

  @Nullable
  public Trophy getTrophy() {
    return mTrophy;
  }

  @NonNull
  public static ListItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding instance registered for list_item_badge, inflated into root if
    // attachToRoot is true.
    return ViewDataBinding.<ListItemBadgeBinding>inflateInternal(inflater, R.layout.list_item_badge, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the row detached, with no parent layout params applied.
    return ViewDataBinding.<ListItemBadgeBinding>inflateInternal(inflater, R.layout.list_item_badge, null, false, component);
  }

  public static ListItemBadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemBadgeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from list_item_badge.
    return (ListItemBadgeBinding)bind(component, view, R.layout.list_item_badge);
  }
}
