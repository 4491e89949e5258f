/*
 * Implements the item_challenge binding by locating the root CardView and the ChallengeInfoView in
 * the inflated tree and pushing the current item into that view on each rebind. The bit mask in
 * mDirtyFlags records what changed: setItem ORs in 0x1, invalidateAll writes 0x2, and both then
 * request a rebind. executeBindings takes a snapshot of the mask and clears it under the object
 * lock, then applies only the updates that the set bits select. The constructor ends with
 * invalidateAll, so the first pass applies both the item and the list flag.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemChallengeBindingImpl extends ItemChallengeBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  public ItemChallengeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots are used: index 0 for the root card and index 1 for the challenge view. No view
    // needs an id lookup, so sViewsWithIds stays null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemChallengeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.galvimex.andmaraphon.ui.challenges.view.ChallengeInfoView) bindings[1]
        );
    this.challenge.setTag(null);
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, which clears a pending 0x1. The item is still rebound because
        // executeBindings tests 0x3, and that mask matches 0x2.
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
    // Any other id leaves the binding untouched and returns false, telling the caller that this
    // binding has no such variable.
    if (8 == variableId) {
      setItem((com.galvimex.andmaraphon.bo.challenges.ChallengeInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.galvimex.andmaraphon.bo.challenges.ChallengeInfo Item) {
    this.mItem = Item;
    synchronized(this) {
      // Set under the same lock that executeBindings uses to read and clear the mask. A change
      // made during a pass therefore stays recorded for the next pass instead of being wiped.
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
      mDirtyFlags = 0;
    }
    com.galvimex.andmaraphon.bo.challenges.ChallengeInfo Item = mItem;
    // Example: after setItem alone the mask is 0x1. Then 0x1 & 0x3 is nonzero, so the item is
    // passed on, while 0x1 & 0x2 is zero, so setShownInList is skipped.
    if ((dirtyFlags & 0x3L) != 0) {



        this.challenge.setChallengeInfo(Item);
    }
    // Runs only when invalidateAll set 0x2, which happens on the first pass from the constructor
    // and after each later full invalidation.
    if ((dirtyFlags & 0x2L) != 0) {



        this.challenge.setShownInList(true);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
