/*
 * Applies a light or dark look to the sport-apps screen according to isWhiteBg. Setting the flag
 * records a dirty bit and requests a rebind; executeBindings later reads the flag once and pushes
 * a button background drawable, an image tint, a divider color and a text color to the views. Two
 * dirty bits are used: 0x1 from setIsWhiteBg and 0x2 from invalidateAll, and either one causes
 * every view update. The flag word is read and reset under the instance lock, so a value set while
 * bindings run is picked up on the next pass.
 */
package com.galvimex.andmaraphon.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.aso.semimarathon2021.R;
import com.galvimex.andmaraphon.utils.BindingUtilsKt;

public class FragmentSportAppsAddedBindingImpl extends FragmentSportAppsAddedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Views located by resource id rather than by tag go to fixed slots 5 and 6 of the seven-slot
    // array that mapBindings fills; slots 0 to 4 hold the other views the constructor casts.
    sViewsWithIds.put(R.id.sportAppsRecycler, 5);
    sViewsWithIds.put(com.galvimex.andmaraphon.R.id.addObjectsButtonContainer, 6);
  }
  @NonNull
  private final android.widget.ImageView mboundView2;
  @NonNull
  private final android.view.View mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;

  public FragmentSportAppsAddedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view and returns seven entries, one per slot, which the private
    // constructor casts to their view types.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentSportAppsAddedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: this layout observes no observable objects, which is why onFieldChange
    // returns false.
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.FrameLayout) bindings[6]
      , (android.widget.LinearLayout) bindings[0]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      );
    // Clears the tags the views carried for slot lookup once they have been mapped.
    this.addObjectsButton.setTag(null);
    this.container.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.view.View) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first bind, so the views get their dark look even
    // if setIsWhiteBg is never called, because a null flag unboxes to false.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs the word: 0x2 alone is enough because executeBindings treats
        // both flag bits the same.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means executeBindings has not yet consumed a change.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 7 is the id this binding maps to isWhiteBg, the same one passed to notifyPropertyChanged; a
    // non-Boolean value throws ClassCastException, and any other id returns false so the caller
    // knows the variable is not part of this layout.
    if (7 == variableId) {
      setIsWhiteBg((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsWhiteBg(@Nullable java.lang.Boolean IsWhiteBg) {
    // The field is written before the dirty bit, so a rebind triggered by that bit sees the new
    // value.
    this.mIsWhiteBg = IsWhiteBg;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners on this observable binding that isWhiteBg changed, then requests a rebind of
    // the views.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset under the lock, so a concurrent setIsWhiteBg sets a fresh bit instead
      // of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean isWhiteBg = mIsWhiteBg;
    Drawable addObjectsButtonBackground = null;
    boolean isWhiteBgValue = false;
    int mboundView3BackgroundColor = 0;
    int mboundView4TextColor = 0;

    // The 0x3 mask covers both the setter bit and the invalidateAll bit.
    if ((dirtyFlags & 0x3L) != 0) {



            // read isWhiteBg
            isWhiteBgValue = androidx.databinding.ViewDataBinding.safeUnbox(isWhiteBg);
        if((dirtyFlags & 0x3L) != 0) {
            if(isWhiteBgValue) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
        }


        // read isWhiteBg ? light divider color : dark divider color
        mboundView3BackgroundColor = getColorFromResource(mboundView3, (isWhiteBgValue) ? com.galvimex.andmaraphon.R.color.connectSportAppsButtonDividerLightColor : com.galvimex.andmaraphon.R.color.connectSportAppsButtonDividerDarkColor);
        // read isWhiteBg ? light button background : dark button background
        addObjectsButtonBackground = AppCompatResources.getDrawable(addObjectsButton.getContext(), (isWhiteBgValue) ? com.galvimex.andmaraphon.R.drawable.bg_btn_connect_apps_light_drawable : com.galvimex.andmaraphon.R.drawable.bg_btn_connect_apps_dark);
        // read isWhiteBg ? light text color : dark text color
        mboundView4TextColor = getColorFromResource(mboundView4, (isWhiteBgValue) ? com.galvimex.andmaraphon.R.color.connectSportAppsButtonTextLightColor : com.galvimex.andmaraphon.R.color.connectSportAppsButtonTextDarkColor);
    }
    // Example: after setIsWhiteBg(true) the word is 0x1, the check passes, and the button gets
    // bg_btn_connect_apps_light_drawable, the divider connectSportAppsButtonDividerLightColor and
    // the text connectSportAppsButtonTextLightColor; with false or null the dark variants are
    // applied instead.
    if ((dirtyFlags & 0x3L) != 0) {

        ViewBindingAdapter.setBackground(this.addObjectsButton, addObjectsButtonBackground);
        // setImageTint receives the unboxed flag, so a null isWhiteBg tints the image the same way
        // as false.
        BindingUtilsKt.setImageTint(this.mboundView2, isWhiteBgValue);
        // The divider color is turned into a drawable because it is applied as the view's
        // background.
        ViewBindingAdapter.setBackground(this.mboundView3, Converters.convertColorToDrawable(mboundView3BackgroundColor));
        this.mboundView4.setTextColor(mboundView4TextColor);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields there is nothing to react to, so no change reported here ever marks
    // the binding dirty.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
