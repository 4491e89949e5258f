/*
 * Provides the inflate and bind entry points for the activity legend row, a layout with no bound
 * variables and no exposed views. Every overload ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.list_item_statistics_activity_legend. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent.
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

/**
 * Binding for R.layout.list_item_statistics_activity_legend: the legend line above the
 * activities, with a fixed text. It has no variables and exposes no views.
 */
public abstract class ListItemStatisticsActivityLegendBinding extends ViewDataBinding {
  /**
   * Passes the component, root and observed-field count to ViewDataBinding. This class adds no
   * state of its own.
   */
  protected ListItemStatisticsActivityLegendBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListItemStatisticsActivityLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes layout parameters from root. When attachToRoot is true, the row is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ListItemStatisticsActivityLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemStatisticsActivityLegendBinding>inflateInternal(inflater, R.layout.list_item_statistics_activity_legend, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStatisticsActivityLegendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached legend row with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ListItemStatisticsActivityLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemStatisticsActivityLegendBinding>inflateInternal(inflater, R.layout.list_item_statistics_activity_legend, null, false, component);
  }

  @NonNull
  public static ListItemStatisticsActivityLegendBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from the legend layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ListItemStatisticsActivityLegendBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which layout the view came from, and the result is cast to this
    // type.
    return (ListItemStatisticsActivityLegendBinding)bind(component, view, R.layout.list_item_statistics_activity_legend);
  }
}
