/*
 * Fills one individual ranking row from a ProfileRankingsIndividualRankingsViewState. setItem
 * stores the item, sets bit 0x1 in mDirtyFlags and requests a rebind. The later executeBindings
 * pass reads the avatar URL, captain state, name, rank and result and writes them to five views.
 * mDirtyFlags is shared by these calls and is only touched inside synchronized(this).
 * invalidateAll sets bit 0x2 to force a full pass even when no item was set.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;

public class ListItemProfileRankingsIndividualBindingImpl extends ListItemProfileRankingsIndividualBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The four views with no binding expression are found by id into slots 6 to 9. Slots 1 to 5
    // are the bound views, found by layout tag, and slot 0 is the root, so the array size is 10.
    sViewsWithIds.put(R.id.shieldAnchor, 6);
    sViewsWithIds.put(R.id.shieldIcon, 7);
    sViewsWithIds.put(R.id.captainBadgeAnchor, 8);
    sViewsWithIds.put(R.id.compareButton, 9);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ListItemProfileRankingsIndividualBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ListItemProfileRankingsIndividualBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView) bindings[3]
        , (android.widget.Space) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.Space) bindings[6]
        , (android.widget.ImageView) bindings[7]
        );
    // Clears the tags that mapBindings used to locate the bound views and the root. setRootTag
    // then records this binding on the root view.
    this.captainBadge.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.name.setTag(null);
    this.profileImage.setTag(null);
    this.rank.setTag(null);
    this.result.setTag(null);
    setRootTag(root);
    // Forces a first pass, so a row with no item yet shows null texts, a null avatar URL and a
    // hidden captain badge.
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
    // Id 8 is the item variable, the same id later reported by notifyPropertyChanged. A value of
    // another type under id 8 fails the cast. Any other id leaves the binding unchanged and
    // returns false.
    if (8 == variableId) {
      setItem((com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsIndividualRankingsViewState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsIndividualRankingsViewState Item) {
    this.mItem = Item;
    synchronized(this) {
      // OR keeps a pending 0x2 from invalidateAll while adding the item bit.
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
      // Flags are copied and cleared together under the lock. A setItem that arrives during this
      // pass therefore sets a fresh bit and schedules another pass, instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsIndividualRankingsViewState item = mItem;
    java.lang.String itemAvatarUrl = null;
    boolean itemIsCaptain = false;
    java.lang.String itemName = null;
    java.lang.String itemRank = null;
    java.lang.String itemResult = null;
    int itemIsCaptainViewVISIBLEViewGONE = 0;

    // 0x3 matches either an item change or a full invalidation. For example, after setItem alone
    // the word is 0x1, and 0x1 & 0x3 is nonzero, so all five views are rewritten. With a null item
    // every value keeps its default.
    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
            // read item.avatarUrl
            itemAvatarUrl = item.getAvatarUrl();
            // read item.isCaptain
            itemIsCaptain = item.isCaptain();
            // read item.name
            itemName = item.getName();
            // read item.rank
            itemRank = item.getRank();
            // read item.result
            itemResult = item.getResult();
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(itemIsCaptain) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

        // read item.isCaptain ? View.VISIBLE : View.GONE
        itemIsCaptainViewVISIBLEViewGONE = itemIsCaptain ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.captainBadge.setVisibility(itemIsCaptainViewVISIBLEViewGONE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemName);
      com.galvimex.andmaraphon.utils.BindingUtilsKt.loadUserImg(this.profileImage, itemAvatarUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rank, itemRank);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.result, itemResult);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
      flag 2 (0x4L): item.isCaptain ? View.VISIBLE : View.GONE == false
      flag 3 (0x8L): item.isCaptain ? View.VISIBLE : View.GONE == true
    flag mapping end*/
}
