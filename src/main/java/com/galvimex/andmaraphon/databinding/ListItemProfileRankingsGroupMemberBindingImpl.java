/*
 * Concrete binding that fills the name, rank and result TextViews of a group-member row from a
 * ProfileRankingsGroupRankingsViewState. Construction maps four slots, captures them, and sets the
 * full-invalidate bit so the first pass always runs. setItem ORs in bit 0x1 and requests a rebind.
 * executeBindings copies and clears the bits under the lock, then reads and writes the three
 * strings when either bit is set.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsGroupRankingsViewState;

public class ListItemProfileRankingsGroupMemberBindingImpl extends ListItemProfileRankingsGroupMemberBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Null because every view this row needs is found through its binding tag; no view needs
    // id-only lookup.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ListItemProfileRankingsGroupMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 is the root LinearLayout, 1 is rank, 2 is name and 3 is result, matching the
    // casts in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ListItemProfileRankingsGroupMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tags mapBindings relied on once each view is held in a field.
    this.mboundView0.setTag(null);
    this.name.setTag(null);
    this.rank.setTag(null);
    this.result.setTag(null);
    setRootTag(root);
    // Sets bit 0x2 so the first pass writes all three texts even before an item is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment replaces any pending bits with 0x2, which the 0x3 mask still catches.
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
    // Only id 8 is accepted; for any other id the method returns false and changes nothing.
    if (8 == variableId) {
      setItem((ProfileRankingsGroupRankingsViewState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable ProfileRankingsGroupRankingsViewState Item) {
    this.mItem = Item;
    synchronized(this) {
      // OR keeps a pending 0x2 so a full invalidation is not lost when an item arrives.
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
      // Copy-and-clear under the lock lets a concurrent setItem queue its bits for the next pass
      // instead of losing them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String androidxDatabindingAdaptersTextViewBindingAdapterGetTextItemName = null;
    java.lang.String itemResult = null;
    java.lang.String itemName = null;
    java.lang.String itemRank = null;
    com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsGroupRankingsViewState item = mItem;

    // 0x3 joins item bit 0x1 and invalidate bit 0x2; flags of 0x2 after construction give 0x2 &
    // 0x3 = 2, so the strings are read.
    if ((dirtyFlags & 0x3L) != 0) {


      // With a null item all three strings stay null, so the views are cleared below.
      if (item != null) {
        // read item.name
        itemName = item.getName();
        // read item.result
        itemResult = item.getResult();
        // read item.rank
        itemRank = item.getRank();
      }


      // read androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, item.name)
      androidxDatabindingAdaptersTextViewBindingAdapterGetTextItemName = itemName;
    }
    // The writes share the 0x3 guard, so views change only when the strings were recomputed.
    if ((dirtyFlags & 0x3L) != 0) {

      // TextViewBindingAdapter.setText skips the view when the new text matches the current one.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, androidxDatabindingAdaptersTextViewBindingAdapterGetTextItemName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rank, itemRank);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.result, itemResult);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
