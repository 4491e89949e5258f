/*
 * Binds an ActivityViewState to one statistics row. setItem records the item and sets bit 0x1, and
 * invalidateAll sets bit 0x2. When either bit is set, executeBindings reads day, month, time,
 * distance, elevation, duration and the tracker image resource id and writes them to the seven
 * views. The flag word is read and cleared under synchronized(this), so flags raised between
 * passes are kept.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;

public class ListItemStatisticsActivityBindingImpl extends ListItemStatisticsActivityBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No view is looked up by id. The root and all seven views carry binding tags and fill the 8
    // slots passed to mapBindings below.
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ListItemStatisticsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ListItemStatisticsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[7]
        );
    // Clears the binding tags of the seven views and the root after lookup. setRootTag then keeps
    // this binding on the root view.
    this.day.setTag(null);
    this.distance.setTag(null);
    this.duration.setTag(null);
    this.elevation.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.month.setTag(null);
    this.time.setTag(null);
    this.trackerImage.setTag(null);
    setRootTag(root);
    // Sets bit 0x2 so the first pass writes all views even before any item is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 8 selects the item. Any other id leaves the binding unchanged and returns false.
    if (8 == variableId) {
      setItem((com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.ActivityViewState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.ActivityViewState Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged(8) tells registered callbacks that the item changed. requestRebind
    // only schedules executeBindings.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear happen under one lock, so a setItem made during this pass marks a new bit
      // instead of being erased.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.ActivityViewState item = mItem;
    java.lang.String itemDay = null;
    java.lang.String itemDistance = null;
    java.lang.String itemDuration = null;
    java.lang.String itemElevation = null;
    java.lang.String itemMonth = null;
    java.lang.String itemTime = null;
    int itemTrackerImageResId = 0;

    // For example, after invalidateAll alone the word is 0x2, and 0x2 & 0x3 is nonzero, so all
    // seven views are written from the current item. With a null item the locals keep their
    // defaults: null texts and resource id 0.
    if ((dirtyFlags & 0x3L) != 0) {
      if (item != null) {
        // read item.day
        itemDay = item.getDay();
        // read item.distance
        itemDistance = item.getDistance();
        // read item.duration
        itemDuration = item.getDuration();
        // read item.elevation
        itemElevation = item.getElevation();
        // read item.month
        itemMonth = item.getMonth();
        // read item.time
        itemTime = item.getTime();
        // read item.trackerImageResId
        itemTrackerImageResId = item.getTrackerImageResId();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.day, itemDay);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distance, itemDistance);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duration, itemDuration);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.elevation, itemElevation);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.month, itemMonth);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, itemTime);
      // The tracker icon is passed as a resource id to loadResource, which receives 0 when there
      // is no item.
      com.galvimex.andmaraphon.utils.BindingUtilsKt.loadResource(this.trackerImage, itemTrackerImageResId);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
