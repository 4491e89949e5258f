/*
 * Declares the three text views of one comparison row (the user's value, the name and the other
 * value) plus the bindable row item. It also offers static inflate and bind entry points for
 * R.layout.item_stats_comparison_values. setItem is abstract, so storing the item and refreshing
 * the views is left to a subclass; getItem returns mItem.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.statistics.ValuesItem;

/**
 * Binding for R.layout.item_stats_comparison_values: one compared statistic, with its name
 * between the user's value and the other person's value.
 */
public abstract class ItemStatsComparisonValuesBinding extends ViewDataBinding {
  @NonNull
  public final TextView enemyValue;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView userValue;

  /**
   * The compared values of this row, possibly null.
   */
  @Bindable
  protected ValuesItem mItem;

  /**
   * The views are assigned in parameter order enemyValue, name, userValue; callers must keep that
   * order, because all three are TextViews and a swap would still compile.
   */
  protected ItemStatsComparisonValuesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView enemyValue, TextView name, TextView userValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enemyValue = enemyValue;
    this.name = name;
    this.userValue = userValue;
  }

  public abstract void setItem(@Nullable ValuesItem item);

  @Nullable
  public ValuesItem getItem() {
    return mItem;
  }

  /**
   * With attachToRoot false, the parent only provides layout parameters and the caller adds the
   * row itself.
   */
  @NonNull
  public static ItemStatsComparisonValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemStatsComparisonValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the binding the library builds, which is then cast to this type.
    return ViewDataBinding.<ItemStatsComparisonValuesBinding>inflateInternal(inflater, R.layout.item_stats_comparison_values, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the row starts detached and without container layout parameters.
   */
  @NonNull
  public static ItemStatsComparisonValuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemStatsComparisonValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemStatsComparisonValuesBinding>inflateInternal(inflater, R.layout.item_stats_comparison_values, null, false, component);
  }

  /**
   * Works on a view already inflated from this layout; no new views are created.
   */
  @NonNull
  public static ItemStatsComparisonValuesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemStatsComparisonValuesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemStatsComparisonValuesBinding)bind(component, view, R.layout.item_stats_comparison_values);
  }
}
