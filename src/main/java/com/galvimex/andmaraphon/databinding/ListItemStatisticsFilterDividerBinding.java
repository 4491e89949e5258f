/*
 * Gives list_item_statistics_filter_divider a typed binding that exposes no child views and
 * declares no variables, so it carries only the root view held by ViewDataBinding. Inflation and
 * attachment follow the same pattern as the other list item bindings: the overloads without a
 * component forward with DataBindingUtil.getDefaultComponent(), and the overloads that take a
 * component call inflateInternal or bind with this layout id.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public abstract class ListItemStatisticsFilterDividerBinding extends ViewDataBinding {
  /**
   * There are no view fields to assign, so the constructor only hands the component, the root and
   * the watched-field count to the superclass.
   */
  protected ListItemStatisticsFilterDividerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListItemStatisticsFilterDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component keeps globally registered binding adapters in effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemStatisticsFilterDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the divider is added to root at once or root only supplies
    // layout parameters.
    return ViewDataBinding.<ListItemStatisticsFilterDividerBinding>inflateInternal(inflater, R.layout.list_item_statistics_filter_divider, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStatisticsFilterDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemStatisticsFilterDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent, so the caller has to place it in a hierarchy.
    return ViewDataBinding.<ListItemStatisticsFilterDividerBinding>inflateInternal(inflater, R.layout.list_item_statistics_filter_divider, null, false, component);
  }

  public static ListItemStatisticsFilterDividerBinding bind(@NonNull View view) {
    // Attaches to a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemStatisticsFilterDividerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view has to come from the divider layout for this cast to match what the mapper returns
    // for that id.
    return (ListItemStatisticsFilterDividerBinding)bind(component, view, R.layout.list_item_statistics_filter_divider);
  }
}
