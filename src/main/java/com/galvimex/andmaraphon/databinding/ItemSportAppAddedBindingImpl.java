/*
 * Binds a connected sport app row from two variables: the SportApp, which supplies the logo URL
 * and the name, and an onWhiteBg flag, which picks the name color and the tint of the trailing
 * icon. Each setter sets its own dirty bit: 0x1 for the app, 0x2 for the flag. invalidateAll sets
 * 0x4. executeBindings masks with 0x5 and 0x6, so a change to one variable rewrites only that
 * variable's views, while invalidation rewrites both groups.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;

public class ItemSportAppAddedBindingImpl extends ItemSportAppAddedBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The add button has an id but no binding expression, so it takes slot 4 after the bound views
    // 0 to 3, making an array of 5.
    sViewsWithIds.put(R.id.addButton, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final android.widget.ImageView mboundView3;

  public ItemSportAppAddedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemSportAppAddedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Slot 3 is an ImageView with no public field; it is kept here only so its tint can be set.
    this.mboundView3 = (android.widget.ImageView) bindings[3];
    this.mboundView3.setTag(null);
    this.sportAppImage.setTag(null);
    this.sportAppName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the one bit shared by both masks in executeBindings, so invalidation refreshes
        // the app views and the color views together.
        mDirtyFlags = 0x4L;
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
    // Two ids are accepted, 14 for the app and 11 for the flag; any other id returns false.
    if (14 == variableId) {
      setSportApp((com.galvimex.andmaraphon.bo.sportapps.SportApp) variable);
    }
    else if (11 == variableId) {
      setOnWhiteBg((java.lang.Boolean) variable);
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
  public void setOnWhiteBg(@Nullable java.lang.Boolean OnWhiteBg) {
    this.mOnWhiteBg = OnWhiteBg;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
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
      // Snapshots and clears the flags under the lock, so a setter call during the pass sets a new
      // bit and is bound on the next pass.
      mDirtyFlags = 0;
    }
    com.galvimex.andmaraphon.bo.sportapps.SportApp sportApp = mSportApp;
    java.lang.Boolean onWhiteBg = mOnWhiteBg;
    java.lang.String sportAppImageUrl = null;
    java.lang.String sportAppName1 = null;
    boolean onWhiteBgValue = false;
    int sportAppNameTextColor = 0;

    // 0x5: the sport app changed or everything was invalidated.
    if ((dirtyFlags & 0x5L) != 0) {
      if (sportApp != null) {
        // read sportApp.imageUrl
        sportAppImageUrl = sportApp.getImageUrl();
        // read sportApp.name
        sportAppName1 = sportApp.getName();
      }
    }
    // 0x6: the background flag changed or everything was invalidated.
    if ((dirtyFlags & 0x6L) != 0) {
      // read onWhiteBg
      onWhiteBgValue = androidx.databinding.ViewDataBinding.safeUnbox(onWhiteBg);
      if((dirtyFlags & 0x6L) != 0) {
        if(onWhiteBgValue) {
          dirtyFlags |= 0x10L;
        }
        else {
          dirtyFlags |= 0x8L;
        }
      }
      // read onWhiteBg ? light text color : dark text color
      sportAppNameTextColor = getColorFromResource(sportAppName, (onWhiteBgValue) ? R.color.connectSportAppsButtonTextLightColor : R.color.connectSportAppsButtonTextDarkColor);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // A null app gives a null URL and a null name, which are still written, so a reused row is
      // cleared.
      com.galvimex.andmaraphon.utils.BindingUtilsKt.loadImage(this.sportAppImage, sportAppImageUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sportAppName, sportAppName1);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // The icon tint takes the same boolean as the text color, so both always follow one flag
      // value.
      com.galvimex.andmaraphon.utils.BindingUtilsKt.setImageTint(this.mboundView3, onWhiteBgValue);
      this.sportAppName.setTextColor(sportAppNameTextColor);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): sportApp
      flag 1 (0x2L): onWhiteBg
      flag 2 (0x4L): null
      flag 3 (0x8L): onWhiteBg ? light text : dark text == false
      flag 4 (0x10L): onWhiteBg ? light text : dark text == true
    flag mapping end*/
}
