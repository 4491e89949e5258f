/*
 * Fills one friend row of a statistics list from a User: the name, the badge count text, the
 * profile image, a captain badge and a shield icon. The constructor maps the inflated views and
 * calls invalidateAll, so a first bind runs even if no user is ever set. setItem and invalidateAll
 * mark mDirtyFlags under the object lock and ask for a rebind. executeBindings later takes and
 * clears those flags, reads the user once and writes every derived value to the views in one pass.
 */
package com.galvimex.andmaraphon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public class ListItemStatisticsProfileFriendBindingImpl extends ListItemStatisticsProfileFriendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The three views with ids get slots 6 to 8 of the bindings array. Slots 0 to 5 are found
        // through the layout's own binding tags, which is why mapBindings is told there are 9
        // slots.
        sViewsWithIds.put(R.id.shieldAnchor, 6);
        sViewsWithIds.put(R.id.captainBadgeAnchor, 7);
        sViewsWithIds.put(R.id.compareButton, 8);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemStatisticsProfileFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the views by slot. The private constructor
        // then casts each slot to the type the layout uses for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ListItemStatisticsProfileFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5]
                , (com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView) bindings[3]
                , (android.widget.Space) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
                , (android.widget.Space) bindings[6]
                , (android.widget.ImageView) bindings[2]
        );
        // Drops the tags that mapBindings read from the bound views. setRootTag then attaches this
        // binding to the root view so it can be found from that view.
        this.badgesCount.setTag(null);
        this.captainBadge.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.profileImage.setTag(null);
        this.shieldIcon.setTag(null);
        setRootTag(root);
        // Schedules the first bind; without it the row would keep the layout's static content
        // until setItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 is the full-rebind bit. executeBindings tests
            // the 0x3 mask, so this bit is handled the same way as a changed item.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while either bit is pending. executeBindings resets the flags to 0, so this
            // turns false once a bind has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the only variable id this row accepts. Any other id leaves the binding untouched
        // and returns false so the caller can tell the variable was not set.
        if (8 == variableId) {
            setItem((com.galvimex.andmaraphon.bo.user.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galvimex.andmaraphon.bo.user.User Item) {
        this.mItem = Item;
        synchronized(this) {
            // The item bit is ORed in so that a pending full rebind (0x2) is kept.
            // notifyPropertyChanged then tells listeners of id 8, and requestRebind schedules
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0). Changes made inside the
        // User show only after setItem or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String badgesCountJavaLangStringResourcesGetStringRBadgesCountStringMItemGetBadgesCount = null;
        int mboundView2AndroidViewVisibleMItemIsCaptainViewGONE = 0;
        java.lang.String itemGetImageUrl = null;
        int shieldIconAndroidViewVisibility = 0;
        java.lang.String itemGetName = null;
        boolean mItemIsProfilePublic = false;
        int badgesCountMItemGetBadgesCount = 0;
        boolean mItemIsCaptain = false;
        com.galvimex.andmaraphon.bo.user.User mItem = this.mItem;

        // The flags are copied and cleared together under the lock. A setItem that arrives during
        // the bind sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user every value keeps its default: name and image URL null, badge
                // count 0, profile not public, not captain. Example: a null user gives a VISIBLE
                // shield, a GONE captain badge and the count string formatted with 0.
                if (mItem != null) {
                    // read mItem.imageUrl
                    itemGetImageUrl = mItem.getImageUrl();
                    // read mItem.profilePublic
                    mItemIsProfilePublic = mItem.isProfilePublic();
                    // read mItem.badgesCount
                    badgesCountMItemGetBadgesCount = mItem.getBadgesCount();
                    // read mItem.name
                    itemGetName = mItem.getName();
                    // read mItem.captain
                    mItemIsCaptain = mItem.isCaptain();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if (mItemIsProfilePublic) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (mItemIsCaptain) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (mItem.profilePublic) ? View.GONE : View.VISIBLE
                shieldIconAndroidViewVisibility = ((mItemIsProfilePublic) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read @string/friends_badges_count_android
                badgesCountJavaLangStringResourcesGetStringRBadgesCountStringMItemGetBadgesCount = this.badgesCount.getResources().getString(R.string.friends_badges_count_android, badgesCountMItemGetBadgesCount);
                // read (mItem.captain) ? View.VISIBLE : View.GONE
                mboundView2AndroidViewVisibleMItemIsCaptainViewGONE = ((mItemIsCaptain) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // All five views are written whenever either bit is set, so every bind overwrites the
        // whole row.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgesCount, badgesCountJavaLangStringResourcesGetStringRBadgesCountStringMItemGetBadgesCount);
            this.captainBadge.setVisibility(mboundView2AndroidViewVisibleMItemIsCaptainViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemGetName);
            com.galvimex.andmaraphon.utils.BindingUtilsKt.loadUserImg(this.profileImage, itemGetImageUrl);
            this.shieldIcon.setVisibility(shieldIconAndroidViewVisibility);
        }
    }
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces this with
     * 0x2 before any bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): (mItem.captain) ? View.VISIBLE : View.GONE
        flag 3 (0x8L): (mItem.captain) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): (mItem.profilePublic) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): (mItem.profilePublic) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
