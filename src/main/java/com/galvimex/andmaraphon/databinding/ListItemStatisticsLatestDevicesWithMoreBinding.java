/*
 * Gives the list_item_statistics_latest_devices_with_more layout a typed binding: an image and a
 * text view for one TrackerLastSyncedDateViewState item, plus a LinearLayout named more. The
 * static inflate and bind overloads resolve the default component and this layout id, and the
 * subclass from the mapper then receives the item through the abstract setItem. Only image and
 * text depend on the item; more is exposed as a plain view reference that callers can use
 * directly, for example to attach listeners.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TrackerLastSyncedDateViewState;

public abstract class ListItemStatisticsLatestDevicesWithMoreBinding extends ViewDataBinding {
  /**
   * Shown with the item's tracker image by the subclass.
   */
  @NonNull
  public final ImageView image;

  /**
   * Has no binding expression; it is held only so that callers can reach the view.
   */
  @NonNull
  public final LinearLayout more;

  /**
   * Receives the item's last-synced text when bindings run.
   */
  @NonNull
  public final TextView text;

  @Bindable
  protected TrackerLastSyncedDateViewState mItem;

  /**
   * The three views arrive from the subclass after it has mapped them out of the inflated tree.
   */
  protected ListItemStatisticsLatestDevicesWithMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, LinearLayout more, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.more = more;
    this.text = text;
  }

  /**
   * Implementations store the item and request a rebind instead of touching the views at once.
   */
  public abstract void setItem(@Nullable TrackerLastSyncedDateViewState item);

  @Nullable
  public TrackerLastSyncedDateViewState getItem() {
    // Returns null until an item is set.
    return mItem;
  }

  @NonNull
  public static ListItemStatisticsLatestDevicesWithMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component keeps globally registered binding adapters in effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemStatisticsLatestDevicesWithMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, which is the usual choice for
    // list rows.
    return ViewDataBinding.<ListItemStatisticsLatestDevicesWithMoreBinding>inflateInternal(inflater, R.layout.list_item_statistics_latest_devices_with_more, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStatisticsLatestDevicesWithMoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemStatisticsLatestDevicesWithMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated without a parent, so the caller has to attach it.
    return ViewDataBinding.<ListItemStatisticsLatestDevicesWithMoreBinding>inflateInternal(inflater, R.layout.list_item_statistics_latest_devices_with_more, null, false, component);
  }

  public static ListItemStatisticsLatestDevicesWithMoreBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemStatisticsLatestDevicesWithMoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from the with-more layout for this cast to match the mapper's result.
    return (ListItemStatisticsLatestDevicesWithMoreBinding)bind(component, view, R.layout.list_item_statistics_latest_devices_with_more);
  }
}
