/*
 * Binds a ProfileItem onto a comparison row that shows a user and an enemy side by side, with a
 * name, a circular photo, a badge count and a captain badge for each. The constructor maps the
 * inflated view tree into a 12-slot array, hands those views to the base class and calls
 * invalidateAll, so the first rebind writes every view. setItem, or setVariable with id 8, stores
 * the item, sets dirty bit 0x1 and requests a rebind. executeBindings later takes and clears the
 * dirty bits under the lock, reads every item field at once and writes all the views. mDirtyFlags,
 * guarded by synchronizing on this, is the state shared between the setter and the rebind.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;

public class ItemStatsComparisonNamesBindingImpl extends ItemStatsComparisonNamesBinding  {

    /**
     * The layout includes no other layouts, so mapBindings has nothing extra to resolve beyond
     * tags and ids.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to array slots; mapBindings puts each
     * such view at the slot number given here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 9 to 11 follow the root at 0 and the eight expression-bound views at 1 to 8, so
        // these numbers must stay in step with the casts in the constructor.
        sViewsWithIds.put(R.id.cross, 9);
        sViewsWithIds.put(R.id.userCaptainBadgeAnchor, 10);
        sViewsWithIds.put(R.id.enemyCaptainBadgeAnchor, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemStatsComparisonNamesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the total slot count: the root at 0, eight bound views at 1 to 8 and three id-only
        // views at 9 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemStatsComparisonNamesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and must match the base constructor's parameter order; the 0
        // says no observable local fields are tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView) bindings[4]
            , (android.widget.Space) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView) bindings[2]
            , (android.widget.Space) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // mapBindings found these views through their layout tags; the tags are cleared now that
        // the views are held in fields.
        this.enemyBadgesCount.setTag(null);
        this.enemyCaptainBadge.setTag(null);
        this.enemyImage.setTag(null);
        this.enemyName.setTag(null);
        // Slot 0 is the layout root, cast to ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userBadgesCount.setTag(null);
        this.userCaptainBadge.setTag(null);
        this.userImage.setTag(null);
        this.userName.setTag(null);
        // Stores this binding on the root view so later lookups on that view return this instance.
        setRootTag(root);
        // Forces a full first bind even if setItem is never called; with a null item the names and
        // counts get null text and both badge counts and captain badges are GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 alone passes every 0x3 check in
                // executeBindings, so it forces a full rebind, and it also replaces the all-ones
                // starting value.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value and the branch
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id this layout uses for its item variable; any other id returns false so
        // callers can tell the variable does not belong here. A non-null value of another type
        // throws ClassCastException at the cast.
        if (8 == variableId) {
            setItem((com.galvimex.andmaraphon.ui.statistics.ProfileItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galvimex.andmaraphon.ui.statistics.ProfileItem Item) {
        // The field is written before the dirty bit is set, so a rebind that sees bit 0x1 also
        // reads this item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 8 changed, then asks for a rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setItem arriving during the
        // rebind sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at 0, false or null; they reach the views only through the 0x3 branch,
        // which reassigns every visibility value before use.
        int itemUserCaptainBadgeVisibleViewVISIBLEViewGONE = 0;
        int itemEnemyCaptainBadgeVisibleViewVISIBLEViewGONE = 0;
        int itemEnemyBadgesViewVISIBLEViewGONE = 0;
        java.lang.String itemEnemyBadgesCount = null;
        boolean itemUserCaptain = false;
        boolean itemEnemyBadgesCountNotNull = false;
        java.lang.String itemUserPhotoUrl = null;
        java.lang.String itemUserBadgesCount = null;
        int itemUserBadgesViewVISIBLEViewGONE = 0;
        boolean itemUserBadgesCountNotNull = false;
        boolean itemEnemyCaptain = false;
        java.lang.String itemEnemyPhotoUrl = null;
        java.lang.String itemEnemyName = null;
        // mItem is read once so every value in this pass comes from the same item.
        com.galvimex.andmaraphon.ui.statistics.ProfileItem item = mItem;
        java.lang.String itemUserName = null;

        // 0x3 covers the item bit and the invalidate-all bit, so either a new item or
        // invalidateAll recomputes every derived value.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves null strings and false captain flags, which later turn both
                // captain badges GONE.
                if (item != null) {
                    // read item.enemyPhotoUrl
                    itemEnemyPhotoUrl = item.getEnemyPhotoUrl();
                    // read item.userName
                    itemUserName = item.getUserName();
                    // read item.enemyBadgesCount
                    itemEnemyBadgesCount = item.getEnemyBadgesCount();
                    // read item.isUserCaptain
                    itemUserCaptain = item.isUserCaptain();
                    // read item.userPhotoUrl
                    itemUserPhotoUrl = item.getUserPhotoUrl();
                    // read item.userBadgesCount
                    itemUserBadgesCount = item.getUserBadgesCount();
                    // read item.isEnemyCaptain
                    itemEnemyCaptain = item.isEnemyCaptain();
                    // read item.enemyName
                    itemEnemyName = item.getEnemyName();
                }


                // Records which branch of the user captain choice was taken, 0x8 for true and 0x4
                // for false, as listed in the flag mapping.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(itemUserCaptain) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    // The same record for the enemy captain choice, 0x200 for true and 0x100 for
                    // false.
                    if(itemEnemyCaptain) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read item.enemyBadgesCount != null
                    itemEnemyBadgesCountNotNull = ((itemEnemyBadgesCount) != (null)) ? true : false;
                    // read item.isUserCaptain ? View.VISIBLE : View.GONE
                    itemUserCaptainBadgeVisibleViewVISIBLEViewGONE = ((itemUserCaptain) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read item.userBadgesCount != null
                    itemUserBadgesCountNotNull = ((itemUserBadgesCount) != (null)) ? true : false;
                    // read item.isEnemyCaptain ? View.VISIBLE : View.GONE
                    itemEnemyCaptainBadgeVisibleViewVISIBLEViewGONE = ((itemEnemyCaptain) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // A badge count is shown only when its string is non-null: a user count of "3"
                // gives VISIBLE with text 3, while null gives GONE and null text. Branch bits
                // 0x20/0x10 and 0x80/0x40 record the outcome.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(itemEnemyBadgesCountNotNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if(itemUserBadgesCountNotNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read item.enemyBadgesCount != null ? View.VISIBLE : View.GONE
                    itemEnemyBadgesViewVISIBLEViewGONE = ((itemEnemyBadgesCountNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read item.userBadgesCount != null ? View.VISIBLE : View.GONE
                    itemUserBadgesViewVISIBLEViewGONE = ((itemUserBadgesCountNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // All ten view writes share one mask, so each rebind rewrites every view, including both
        // photo loads.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enemyBadgesCount, itemEnemyBadgesCount);
            this.enemyBadgesCount.setVisibility(itemEnemyBadgesViewVISIBLEViewGONE);
            this.enemyCaptainBadge.setVisibility(itemEnemyCaptainBadgeVisibleViewVISIBLEViewGONE);
            // Photo loading goes to loadUserImg with the URL, which is null when there is no item.
            com.galvimex.andmaraphon.utils.BindingUtilsKt.loadUserImg(this.enemyImage, itemEnemyPhotoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enemyName, itemEnemyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userBadgesCount, itemUserBadgesCount);
            this.userBadgesCount.setVisibility(itemUserBadgesViewVISIBLEViewGONE);
            this.userCaptainBadge.setVisibility(itemUserCaptainBadgeVisibleViewVISIBLEViewGONE);
            com.galvimex.andmaraphon.utils.BindingUtilsKt.loadUserImg(this.userImage, itemUserPhotoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, itemUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.isUserCaptain ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.isUserCaptain ? View.VISIBLE : View.GONE
        flag 4 (0x10L): item.enemyBadgesCount != null ? View.VISIBLE : View.GONE
        flag 5 (0x20L): item.enemyBadgesCount != null ? View.VISIBLE : View.GONE
        flag 6 (0x40L): item.userBadgesCount != null ? View.VISIBLE : View.GONE
        flag 7 (0x80L): item.userBadgesCount != null ? View.VISIBLE : View.GONE
        flag 8 (0x100L): item.isEnemyCaptain ? View.VISIBLE : View.GONE
        flag 9 (0x200L): item.isEnemyCaptain ? View.VISIBLE : View.GONE
    flag mapping end*/
}
