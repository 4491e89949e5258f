/*
 * Holds the hexagon chart view and a bindable HexagonData item, with static inflate and bind entry
 * points for R.layout.item_stats_hexagon. setItem is abstract, so passing the data to the chart is
 * up to a subclass; getItem returns the stored mItem.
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
import com.galvimex.andmaraphon.ui.statistics.HexagonView;

/**
 * Binding for R.layout.item_stats_hexagon: the hexagon chart of the statistics comparison,
 * drawn from the item variable.
 */
public abstract class ItemStatsHexagonBinding extends ViewDataBinding {
  @NonNull
  public final HexagonView hexagon;

  /**
   * The data sets drawn by the hexagon, possibly null.
   */
  @Bindable
  protected HexagonView.HexagonData mItem;

  /**
   * The chart reference is final, so each binding drives the single HexagonView of its inflated
   * layout.
   */
  protected ItemStatsHexagonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HexagonView hexagon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hexagon = hexagon;
  }

  public abstract void setItem(@Nullable HexagonView.HexagonData item);

  @Nullable
  public HexagonView.HexagonData getItem() {
    return mItem;
  }

  /**
   * The parent gives layout parameters; attachToRoot decides whether the chart is also added to
   * it.
   */
  @NonNull
  public static ItemStatsHexagonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemStatsHexagonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding the library creates, and the result is then cast to this
    // class.
    return ViewDataBinding.<ItemStatsHexagonBinding>inflateInternal(inflater, R.layout.item_stats_hexagon, root, attachToRoot, component);
  }

  /**
   * Without a parent, the chart is inflated detached and with no container layout parameters.
   */
  @NonNull
  public static ItemStatsHexagonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemStatsHexagonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemStatsHexagonBinding>inflateInternal(inflater, R.layout.item_stats_hexagon, null, false, component);
  }

  /**
   * Wraps a chart layout already inflated elsewhere instead of creating views.
   */
  @NonNull
  public static ItemStatsHexagonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemStatsHexagonBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemStatsHexagonBinding)bind(component, view, R.layout.item_stats_hexagon);
  }
}
