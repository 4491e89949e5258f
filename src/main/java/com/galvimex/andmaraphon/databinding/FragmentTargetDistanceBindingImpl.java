/*
 * Drives the included white header as the only bound part of fragment_target_distance. The header
 * binding is registered as a contained binding and as observed local field 0, and invalidation,
 * pending-binding checks, the lifecycle owner and executeBindings are all forwarded to it. Changes
 * reported by the header set bit 0x1, and invalidateAll sets 0x2. Because executeBindings just
 * clears the word and rebinds the header, both bits lead to the same work.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public class FragmentTargetDistanceBindingImpl extends FragmentTargetDistanceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Ten slots in total; slot 0, the root, includes include_white_header, whose binding goes to
    // slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0, 
            new String[] {"include_white_header"},
            new int[] {1},
            new int[] {R.layout.include_white_header});
    sViewsWithIds = new android.util.SparseIntArray();
    // The remaining views are found by resource id and placed in slots 2 to 9, which the private
    // constructor casts to their field types.
    sViewsWithIds.put(R.id.imageLogo, 2);
    sViewsWithIds.put(R.id.textChallengeTitle, 3);
    sViewsWithIds.put(R.id.textChallengeDescription, 4);
    sViewsWithIds.put(R.id.imageMinusDistance, 5);
    sViewsWithIds.put(R.id.textDistanceValue, 6);
    sViewsWithIds.put(R.id.textDistanceUnit, 7);
    sViewsWithIds.put(R.id.imagePlusDistance, 8);
    sViewsWithIds.put(R.id.buttonContinue, 9);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentTargetDistanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentTargetDistanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves a field for the header, so its change notifications arrive in
    // onFieldChange as field 0.
    super(bindingComponent, root, 1
      , (androidx.appcompat.widget.AppCompatButton) bindings[9]
      , (com.galvimex.andmaraphon.databinding.IncludeWhiteHeaderBinding) bindings[1]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
      , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
      , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
      );
    // Links the header to this binding as a contained binding, which routes its change
    // notifications here.
    setContainedBinding(this.header);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The header is invalidated too, so a full refresh of this screen also rebinds the included
    // layout.
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Reports pending work in the header as well, so callers waiting on this binding do not miss
    // an unbound header.
    if (header.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // There are no variable fields, so nothing is stored, and true is returned for every id.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passing the owner on lets the header observe lifecycle-aware data with the same owner.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the header registered in the constructor.
            return onChangeHeader((com.galvimex.andmaraphon.databinding.IncludeWhiteHeaderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeader(IncludeWhiteHeaderBinding Header, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 marks this binding dirty; any other id from the header returns false and
      // leaves the flags unchanged.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the pending bindings of the header; this layout has no expressions of its own to
    // evaluate.
    executeBindingsOn(header);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): header
      flag 1 (0x2L): null
    flag mapping end*/
}
