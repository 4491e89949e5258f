/*
 * Binds a PhotosItem to the photos row. Each side's captain badge is shown or hidden from the
 * item's captain flag, and each side's circular photo is loaded from its URL, with the profile
 * placeholder drawable passed along. The constructor maps the view tree to 8 slots, passes the
 * views to the base class and invalidates everything. setItem sets bit 0x1 and requests a rebind,
 * and executeBindings applies the change on the next pass. mDirtyFlags, guarded by synchronizing
 * on this, is the state shared between the setter and the rebind.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;

public class ItemStatsComparisonPhotosBindingImpl extends ItemStatsComparisonPhotosBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Id-only views take slots 5 to 7, after the root at 0 and the four expression-bound views
        // at 1 to 4, which gives the total of 8 passed to mapBindings.
        sViewsWithIds.put(R.id.userCaptainBadgeAnchor, 5);
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.enemyCaptainBadgeAnchor, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemStatsComparisonPhotosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, four bound views and three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemStatsComparisonPhotosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, matching the base constructor: badges at 4 and 2, anchors at 7
        // and 5, photos at 3 and 1, and the plain view at 6.
        super(bindingComponent, root, 0
            , (com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView) bindings[4]
            , (android.widget.Space) bindings[7]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView) bindings[2]
            , (android.widget.Space) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.view.View) bindings[6]
            );
        // The tags mapBindings used to find these views are cleared once the views are held in
        // fields.
        this.enemyCaptainBadge.setTag(null);
        this.enemyImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userCaptainBadge.setTag(null);
        this.userImage.setTag(null);
        // Lets later lookups on the root view return this binding.
        setRootTag(root);
        // Forces the first bind; with no item both badges become GONE and both photos load from a
        // null URL.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes every 0x3 check, so this forces a full rebind and replaces
                // the all-ones starting value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8, the item, belongs to this layout; any other id returns false, and a
        // value of the wrong type throws ClassCastException.
        if (8 == variableId) {
            setItem((com.galvimex.andmaraphon.ui.statistics.PhotosItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galvimex.andmaraphon.ui.statistics.PhotosItem Item) {
        // The item is stored before the dirty bit is set so the next rebind reads it.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock keeps a concurrent setItem
            // from being lost; its bit schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemEnemyCaptainBadgeVisibleViewVISIBLEViewGONE = 0;
        int itemUserCaptainBadgeVisibleViewVISIBLEViewGONE = 0;
        java.lang.String itemEnemyPhotoUrl = null;
        android.graphics.drawable.Drawable customImgErrorPlaceholdercomGalvimexAndmaraphonRJavaLangIntegerValueOfIntValuePlaceholder_profile = null;
        com.galvimex.andmaraphon.ui.statistics.PhotosItem item = mItem;
        boolean itemEnemyCaptain = false;
        java.lang.String itemUserPhotoUrl = null;
        boolean itemUserCaptain = false;

        // Either bit of 0x3, a new item or invalidateAll, recomputes both visibilities.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the URLs stay null and both captain flags stay false.
                if (item != null) {
                    // read item.enemyPhotoUrl
                    itemEnemyPhotoUrl = item.getEnemyPhotoUrl();
                    // read item.userPhotoUrl
                    itemUserPhotoUrl = item.getUserPhotoUrl();
                    // read item.isEnemyCaptain
                    itemEnemyCaptain = item.isEnemyCaptain();
                    // read item.isUserCaptain
                    itemUserCaptain = item.isUserCaptain();
                }


                // Records the enemy captain branch in the local flags, 0x20 for true and 0x10 for
                // false.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(itemEnemyCaptain) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // Records the user captain branch, 0x8 for true and 0x4 for false.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(itemUserCaptain) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read item.isEnemyCaptain ? View.VISIBLE : View.GONE
                    itemEnemyCaptainBadgeVisibleViewVISIBLEViewGONE = ((itemEnemyCaptain) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read item.isUserCaptain ? View.VISIBLE : View.GONE
                    itemUserCaptainBadgeVisibleViewVISIBLEViewGONE = ((itemUserCaptain) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Every rebind rewrites both badges and reloads both photos.
        if ((dirtyFlags & 0x3L) != 0) {

            this.enemyCaptainBadge.setVisibility(itemEnemyCaptainBadgeVisibleViewVISIBLEViewGONE);
            // The placeholder is fetched through AppCompatResources with each image view's own
            // context, so vector resources load on older platforms too.
            customImgErrorPlaceholdercomGalvimexAndmaraphonRJavaLangIntegerValueOfIntValuePlaceholder_profile = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.enemyImage.getContext(), R.drawable.placeholder_profile);
            // loadImage receives the URL, which is null when there is no item, together with the
            // placeholder.
            com.galvimex.andmaraphon.utils.BindingUtilsKt.loadImage(this.enemyImage, itemEnemyPhotoUrl, customImgErrorPlaceholdercomGalvimexAndmaraphonRJavaLangIntegerValueOfIntValuePlaceholder_profile);
            this.userCaptainBadge.setVisibility(itemUserCaptainBadgeVisibleViewVISIBLEViewGONE);
            customImgErrorPlaceholdercomGalvimexAndmaraphonRJavaLangIntegerValueOfIntValuePlaceholder_profile = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.userImage.getContext(), R.drawable.placeholder_profile);
            com.galvimex.andmaraphon.utils.BindingUtilsKt.loadImage(this.userImage, itemUserPhotoUrl, customImgErrorPlaceholdercomGalvimexAndmaraphonRJavaLangIntegerValueOfIntValuePlaceholder_profile);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.userCaptain ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.userCaptain ? View.VISIBLE : View.GONE
        flag 4 (0x10L): item.enemyCaptain ? View.VISIBLE : View.GONE
        flag 5 (0x20L): item.enemyCaptain ? View.VISIBLE : View.GONE
    flag mapping end*/
}
