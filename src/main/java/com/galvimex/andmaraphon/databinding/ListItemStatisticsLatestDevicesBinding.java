/*
 * Gives the list_item_statistics_latest_devices layout a typed binding with an image and a text
 * view, fed from one TrackerLastSyncedDateViewState variable named item. A caller inflates or
 * binds through the static overloads, which resolve the default component and the layout id the
 * same way the other list item bindings do, and then calls setItem. setItem is abstract here, and
 * the subclass is the one that turns the item into view updates. getItem only returns the value
 * last stored in mItem.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TrackerLastSyncedDateViewState;

public abstract class ListItemStatisticsLatestDevicesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @Bindable
  protected TrackerLastSyncedDateViewState mItem;

  /**
   * The subclass passes in image and text after they have been located in the inflated tree.
   */
  protected ListItemStatisticsLatestDevicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.text = text;
  }

  /**
   * Implementations store the item and schedule a rebind, so the views change on the next binding
   * pass rather than during the call.
   */
  public abstract void setItem(@Nullable TrackerLastSyncedDateViewState item);

  @Nullable
  public TrackerLastSyncedDateViewState getItem() {
    // Returns null until setItem has been called, and null again after setItem(null).
    return mItem;
  }

  @NonNull
  public static ListItemStatisticsLatestDevicesBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ListItemStatisticsLatestDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the item view is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<ListItemStatisticsLatestDevicesBinding>inflateInternal(inflater, R.layout.list_item_statistics_latest_devices, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStatisticsLatestDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemStatisticsLatestDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent; the caller, for example a list adapter, must attach
    // it.
    return ViewDataBinding.<ListItemStatisticsLatestDevicesBinding>inflateInternal(inflater, R.layout.list_item_statistics_latest_devices, null, false, component);
  }

  public static ListItemStatisticsLatestDevicesBinding bind(@NonNull View view) {
    // Reuses a view already inflated from this layout instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemStatisticsLatestDevicesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the mapper returns this layout's binding for the view.
    return (ListItemStatisticsLatestDevicesBinding)bind(component, view, R.layout.list_item_statistics_latest_devices);
  }
}
