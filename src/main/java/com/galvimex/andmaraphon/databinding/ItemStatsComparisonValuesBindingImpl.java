/*
 * Fills one comparison row from a ValuesItem: its enemy value, name and user value go into three
 * text views. setItem stores the item, sets flag 0x1 and requests a rebind. executeBindings takes
 * and clears the flags under the lock, reads the three getters once and sets the texts.
 * invalidateAll uses flag 0x2 for a full pass, and the constructor triggers one.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;

public class ItemStatsComparisonValuesBindingImpl extends ItemStatsComparisonValuesBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemStatsComparisonValuesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // There are four slots: 0 is the constraint root, then 1 enemyValue, 2 name and 3 userValue,
    // matching the casts in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemStatsComparisonValuesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.enemyValue.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.name.setTag(null);
    this.userValue.setTag(null);
    setRootTag(root);
    // Sets flag 0x2 so the views are filled once even before an item is given.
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
    // Id 8 maps to setItem; any other id is reported back as not set.
    if (8 == variableId) {
      setItem((com.galvimex.andmaraphon.ui.statistics.ValuesItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.galvimex.andmaraphon.ui.statistics.ValuesItem Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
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
      dirtyFlags = mDirtyFlags;
      // Copying and zeroing inside the lock means a setItem call during this pass leaves its own
      // bit for the next pass.
      mDirtyFlags = 0;
    }
    com.galvimex.andmaraphon.ui.statistics.ValuesItem item = mItem;
    java.lang.String itemEnemyValue = null;
    java.lang.String itemName = null;
    java.lang.String itemUserValue = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null item, all three strings stay null and null is still passed to each text view
      // below.
      if (item != null) {
        // read item.enemyValue
        itemEnemyValue = item.getEnemyValue();
        // read item.name
        itemName = item.getName();
        // read item.userValue
        itemUserValue = item.getUserValue();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enemyValue, itemEnemyValue);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userValue, itemUserValue);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
