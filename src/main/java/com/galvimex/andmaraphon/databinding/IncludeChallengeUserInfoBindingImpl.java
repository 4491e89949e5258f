/*
 * Finds the views of the challenge user-info layout once, by the slot numbers in sViewsWithIds,
 * and hands them to IncludeChallengeUserInfoBinding. The layout declares no variables, so setting
 * or rebinding changes nothing on screen, and executeBindings only clears the dirty flags.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;

public class IncludeChallengeUserInfoBindingImpl extends IncludeChallengeUserInfoBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // These are the slot numbers for mapBindings. Slot 0 is the root container and these ids fill
    // slots 1 to 5, so the array holds 6 entries.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.imageLogo, 1);
    sViewsWithIds.put(R.id.textView, 2);
    sViewsWithIds.put(R.id.progressBg, 3);
    sViewsWithIds.put(R.id.progressFg, 4);
    sViewsWithIds.put(R.id.progress, 5);
  }

  public IncludeChallengeUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private IncludeChallengeUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the views in its own parameter order, not in slot order. Slot 5
    // (R.id.progress) goes second and slot 2 (R.id.textView) fifth, so any change to the slots
    // must be mirrored here.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // Clears the tag the root carried for mapBindings. setRootTag then links the root to this
    // binding, so later lookups on the same view find it.
    this.userInfoContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
