/*
 * Holds the seven views of one statistics activity row and its bindable ActivityViewState, plus
 * the static ways to create or attach the binding. inflate goes through inflateInternal with
 * R.layout.list_item_statistics_activity, and bind attaches to a view of that layout. Both fall
 * back to DataBindingUtil.getDefaultComponent when no component is given. Values reach the views
 * only through the subclass's setItem and the rebind pass it schedules.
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
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.ActivityViewState;

/**
 * Binding for R.layout.list_item_statistics_activity: one synced activity with its date, time,
 * distance, elevation, duration and the icon of the tracker it came from.
 */
public abstract class ListItemStatisticsActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView day;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView elevation;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView trackerImage;

  /**
   * The activity of this row, possibly null.
   */
  @Bindable
  protected ActivityViewState mItem;

  /**
   * Each view arrives already cast by the subclass from the mapped layout. The fields are final,
   * so they stay tied to that single view tree.
   */
  protected ListItemStatisticsActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView day, TextView distance, TextView duration, TextView elevation,
      TextView month, TextView time, ImageView trackerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.day = day;
    this.distance = distance;
    this.duration = duration;
    this.elevation = elevation;
    this.month = month;
    this.time = time;
    this.trackerImage = trackerImage;
  }

  /**
   * The implementation stores the activity and requests a rebind. Passing null makes the next pass
   * write null texts and resource id 0.
   */
  public abstract void setItem(@Nullable ActivityViewState item);

  @Nullable
  public ActivityViewState getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemStatisticsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is false, root only shapes the layout
    // parameters and the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ListItemStatisticsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemStatisticsActivityBinding>inflateInternal(inflater, R.layout.list_item_statistics_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStatisticsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached row with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ListItemStatisticsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemStatisticsActivityBinding>inflateInternal(inflater, R.layout.list_item_statistics_activity, null, false, component);
  }

  @NonNull
  public static ListItemStatisticsActivityBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ListItemStatisticsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which layout the view came from, and the result is cast to this
    // type.
    return (ListItemStatisticsActivityBinding)bind(component, view, R.layout.list_item_statistics_activity);
  }
}
