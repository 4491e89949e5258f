/*
 * Declares the binding for a statistics card row whose single view, a StatisticsViewLayout, is
 * driven by one bindable StatisticsViewState. Every inflate and bind overload resolves to the
 * library's inflateInternal or bind with this row's layout. They use the default binding component
 * when none is given. The subclass implements setItem to store the state and schedule a rebind.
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
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.StatisticsViewState;
import com.galvimex.andmaraphon.ui.profile.view.StatisticsViewLayout;

public abstract class ListItemStatisticsStatsCardBinding extends ViewDataBinding {
  @NonNull
  public final StatisticsViewLayout statsLayout;

  @Bindable
  protected StatisticsViewState mItem;

  protected ListItemStatisticsStatsCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StatisticsViewLayout statsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statsLayout = statsLayout;
  }

  public abstract void setItem(@Nullable StatisticsViewState item);

  @Nullable
  public StatisticsViewState getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemStatisticsStatsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the deprecated overload below is where the layout
    // resource is chosen.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStatisticsStatsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemStatisticsStatsCardBinding>inflateInternal(inflater, R.layout.list_item_statistics_stats_card, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStatisticsStatsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStatisticsStatsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemStatisticsStatsCardBinding>inflateInternal(inflater, R.layout.list_item_statistics_stats_card, null, false, component);
  }

  @NonNull
  public static ListItemStatisticsStatsCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStatisticsStatsCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that view came from the stats card layout.
    return (ListItemStatisticsStatsCardBinding)bind(component, view, R.layout.list_item_statistics_stats_card);
  }
}
