/*
 * Declares the binding for a statistics list row that holds a single sport filter view and one
 * bindable item, a list of SportFilter. Each static inflate and bind method ends in the library's
 * inflateInternal or bind with this row's layout resource. They use the default binding component
 * unless one is passed in. setItem is left to the subclass, which stores the list and schedules a
 * rebind.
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
import com.galvimex.andmaraphon.ui.profile.view.SportFilter;
import com.galvimex.andmaraphon.ui.profile.view.StatisticSportFilterView;

import java.util.List;

public abstract class ListItemStatisticsSportFilterBinding extends ViewDataBinding {
  @NonNull
  public final StatisticSportFilterView sportFilter;

  @Bindable
  protected List<SportFilter> mItem;

  protected ListItemStatisticsSportFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StatisticSportFilterView sportFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sportFilter = sportFilter;
  }

  public abstract void setItem(@Nullable List<SportFilter> item);

  @Nullable
  public List<SportFilter> getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemStatisticsSportFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root lets the inflater take layout params from the parent. attachToRoot decides
    // whether the row is also added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStatisticsSportFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemStatisticsSportFilterBinding>inflateInternal(inflater, R.layout.list_item_statistics_sport_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStatisticsSportFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStatisticsSportFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row's root gets no layout params from a container and is
    // left detached.
    return ViewDataBinding.<ListItemStatisticsSportFilterBinding>inflateInternal(inflater, R.layout.list_item_statistics_sport_filter, null, false, component);
  }

  @NonNull
  public static ListItemStatisticsSportFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStatisticsSportFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast holds only if that view came from this row's
    // layout.
    return (ListItemStatisticsSportFilterBinding)bind(component, view, R.layout.list_item_statistics_sport_filter);
  }
}
