/*
 * Declares the binding for a statistics row made of one time filter view, fed by a single bindable
 * TimeFilter. Each static inflate and bind method ends in the library's inflateInternal or bind
 * with this row's layout. They use the default binding component unless a component is passed.
 * setItem is left abstract for the subclass, which stores the filter and requests a rebind.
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
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TimeFilter;
import com.galvimex.andmaraphon.ui.profile.view.StatisticTimeFilterView;

public abstract class ListItemStatisticsTimeFilterBinding extends ViewDataBinding {
  @NonNull
  public final StatisticTimeFilterView filter;

  @Bindable
  protected TimeFilter mItem;

  protected ListItemStatisticsTimeFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StatisticTimeFilterView filter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filter = filter;
  }

  public abstract void setItem(@Nullable TimeFilter item);

  @Nullable
  public TimeFilter getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemStatisticsTimeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and lets the parent supply layout params; attachToRoot controls
    // whether the row is added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStatisticsTimeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemStatisticsTimeFilterBinding>inflateInternal(inflater, R.layout.list_item_statistics_time_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStatisticsTimeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the result is detached and has no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStatisticsTimeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemStatisticsTimeFilterBinding>inflateInternal(inflater, R.layout.list_item_statistics_time_filter, null, false, component);
  }

  @NonNull
  public static ListItemStatisticsTimeFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStatisticsTimeFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library's result; the cast fits only views inflated from the time filter layout.
    return (ListItemStatisticsTimeFilterBinding)bind(component, view, R.layout.list_item_statistics_time_filter);
  }
}
