/*
 * Wraps the list_item_statistics_compare layout in a typed holder whose only exposed view is
 * compareButton. A caller either inflates the layout through an inflate overload or attaches to a
 * view already inflated from it with bind. Each overload without a component argument forwards to
 * its sibling with DataBindingUtil.getDefaultComponent(), and only those siblings pass the layout
 * id into the ViewDataBinding helpers. The data binding mapper chooses the concrete subclass for
 * that layout id, which is why the results are cast to this abstract type.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public abstract class ListItemStatisticsCompareBinding extends ViewDataBinding {
  @NonNull
  public final TextView compareButton;

  /**
   * The subclass passes in compareButton after it has been located in the view tree;
   * _localFieldCount is the number of observable fields the subclass watches.
   */
  protected ListItemStatisticsCompareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView compareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compareButton = compareButton;
  }

  @NonNull
  public static ListItemStatisticsCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With the default component, any binding adapters registered globally through DataBindingUtil
    // stay in effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemStatisticsCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root; when it is false, a non-null root
    // only supplies layout parameters, as LayoutInflater does.
    return ViewDataBinding.<ListItemStatisticsCompareBinding>inflateInternal(inflater, R.layout.list_item_statistics_compare, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStatisticsCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemStatisticsCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container and must be
    // added to a hierarchy by the caller.
    return ViewDataBinding.<ListItemStatisticsCompareBinding>inflateInternal(inflater, R.layout.list_item_statistics_compare, null, false, component);
  }

  public static ListItemStatisticsCompareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemStatisticsCompareBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_statistics_compare, so the mapper
    // returns this layout's binding.
    return (ListItemStatisticsCompareBinding)bind(component, view, R.layout.list_item_statistics_compare);
  }
}
