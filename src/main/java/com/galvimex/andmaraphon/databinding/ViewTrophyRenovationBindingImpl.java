/*
 * Binds a trophy layout: a Trophy arrives through setTrophy or setVariable, and each rebind loads
 * its icon URL into the image and its description into the subtitle. Bit 0x1 marks a new trophy
 * and bit 0x2 a full invalidation. executeBindings copies and clears both bits under the lock,
 * then reads the trophy outside it. The title, okContainer and shareContainer are only looked up
 * by id and passed to the base class.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;

public class ViewTrophyRenovationBindingImpl extends ViewTrophyRenovationBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // title, okContainer and shareContainer take slots 3 to 5. image and subtitle, in slots 1 and
    // 2, have no entry here, so mapBindings finds them by the binding tags they carry.
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.okContainer, 4);
    sViewsWithIds.put(R.id.shareContainer, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewTrophyRenovationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the root, image, subtitle and the three views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ViewTrophyRenovationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order is image (1), okContainer (4), shareContainer (5), subtitle (2), title
    // (3), and it must match the base constructor's parameters.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // image and subtitle have been found, so their binding tags are reset now that the fields hold
    // them.
    this.image.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // After construction the flags read 0x2, because this assignment replaces the all-ones
        // start, and a later setTrophy ORs in 0x1 to give 0x3.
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
    // 16 is the same id that setTrophy reports through notifyPropertyChanged. Any other id is
    // ignored, and false is returned.
    if (16 == variableId) {
      setTrophy((com.galvimex.andmaraphon.bo.badges.Trophy) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTrophy(@Nullable com.galvimex.andmaraphon.bo.badges.Trophy Trophy) {
    // The field is written before the bit is set, so the rebind that follows reads the new trophy,
    // and requestRebind schedules executeBindings.
    this.mTrophy = Trophy;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags in one locked step means a setTrophy arriving during this
    // pass sets a fresh bit that the next pass picks up.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.galvimex.andmaraphon.bo.badges.Trophy trophy = mTrophy;
    java.lang.String trophyIconUrl = null;
    java.lang.String trophyDescription = null;

    // 0x3 matches either bit. With a null trophy both strings stay null, so the views are then
    // given null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (trophy != null) {
        // read trophy.iconUrl
        trophyIconUrl = trophy.getIconUrl();
        // read trophy.description
        trophyDescription = trophy.getDescription();
      }
    }
    // The same mask holds, so every rebind that has a dirty bit rewrites both views. On the first
    // pass after construction the flags read 0x2 and the trophy is still null.
    if ((dirtyFlags & 0x3L) != 0) {
      com.galvimex.andmaraphon.utils.BindingUtilsKt.loadImage(this.image, trophyIconUrl);
      // The title is formatted by the view itself.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, trophyDescription);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): trophy
      flag 1 (0x2L): null
    flag mapping end*/
}
