/*
 * Binds one sport app row: a SportApp's image URL and name go into an image view and a text view,
 * while an add button found by id is exposed to callers with no values bound to it. setSportApp
 * stores the app, sets flag 0x1 and requests a rebind. executeBindings later takes and clears the
 * dirty bits under the lock and pushes both values into the views. invalidateAll uses flag 0x2 to
 * force the same pass without a new app.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;

public class ItemSportAppStravaBindingImpl extends ItemSportAppStravaBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The add button has an id but no expression, so it is listed here to land in slot 3 of the
    // four-slot array that mapBindings fills.
    sViewsWithIds.put(R.id.addButton, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemSportAppStravaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemSportAppStravaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tags that mapBindings read to find these views, leaving the tags free for other
    // use.
    this.mboundView0.setTag(null);
    this.sportAppImage.setTag(null);
    this.sportAppName.setTag(null);
    setRootTag(root);
    // Sets flag 0x2 so the first pass fills the views even if setSportApp is never called.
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
    // Only id 14 is handled here; any other id returns false, which tells the caller this binding
    // has no such variable.
    if (14 == variableId) {
      setSportApp((com.galvimex.andmaraphon.bo.sportapps.SportApp) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSportApp(@Nullable com.galvimex.andmaraphon.bo.sportapps.SportApp SportApp) {
    this.mSportApp = SportApp;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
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
      // The flags are copied and then zeroed inside the lock, so a setter that runs while the
      // views are being filled sets a fresh bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.galvimex.andmaraphon.bo.sportapps.SportApp sportApp = mSportApp;
    java.lang.String sportAppImageUrl = null;
    java.lang.String sportAppName1 = null;

    // Mask 0x3 covers both a new app (0x1) and a full invalidation (0x2); with a null app both
    // values stay null and null is still passed to both views.
    if ((dirtyFlags & 0x3L) != 0) {
      if (sportApp != null) {
        // read sportApp.imageUrl
        sportAppImageUrl = sportApp.getImageUrl();
        // read sportApp.name
        sportAppName1 = sportApp.getName();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      com.galvimex.andmaraphon.utils.BindingUtilsKt.loadImage(this.sportAppImage, sportAppImageUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sportAppName, sportAppName1);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): sportApp
      flag 1 (0x2L): null
    flag mapping end*/
}
