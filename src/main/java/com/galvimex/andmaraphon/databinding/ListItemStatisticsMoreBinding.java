/*
 * Gives the list_item_statistics_more layout a typed binding whose only exposed view is the
 * LinearLayout named more. The layout declares no variables, so callers use the binding only to
 * inflate or attach and then work with more directly. The inflate and bind overloads forward with
 * DataBindingUtil.getDefaultComponent() and then call the ViewDataBinding helpers with this layout
 * id.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public abstract class ListItemStatisticsMoreBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout more;

  /**
   * The subclass passes in more after it has been located in the view tree.
   */
  protected ListItemStatisticsMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout more) {
    super(_bindingComponent, _root, _localFieldCount);
    this.more = more;
  }

  @NonNull
  public static ListItemStatisticsMoreBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ListItemStatisticsMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the row is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<ListItemStatisticsMoreBinding>inflateInternal(inflater, R.layout.list_item_statistics_more, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStatisticsMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemStatisticsMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent, so the caller is responsible for attaching it.
    return ViewDataBinding.<ListItemStatisticsMoreBinding>inflateInternal(inflater, R.layout.list_item_statistics_more, null, false, component);
  }

  public static ListItemStatisticsMoreBinding bind(@NonNull View view) {
    // Reuses a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemStatisticsMoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from list_item_statistics_more, so the mapper returns this
    // type.
    return (ListItemStatisticsMoreBinding)bind(component, view, R.layout.list_item_statistics_more);
  }
}
