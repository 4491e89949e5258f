/*
 * Pushes a User into the unconfirmed-friend row. setFriend stores the user, sets dirty bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x2 to force the same work with no new user.
 * executeBindings takes and clears mDirtyFlags under the object's lock, reads name, captain flag,
 * image URL and badge count, then writes the two text views, the captain badge visibility and the
 * profile image. mDirtyFlags is the state shared by the setter, invalidation and executeBindings,
 * and the synchronized blocks keep their updates from interleaving.
 */
package com.galvimex.andmaraphon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public class ItemUnconfirmedFriendBindingImpl extends ItemUnconfirmedFriendBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with no binding expression are found by id and put into fixed slots 5 to 8; slots
        // 0 to 4 are the views found through their binding tags.
        sViewsWithIds.put(R.id.shieldAnchor, 5);
        sViewsWithIds.put(R.id.shieldIcon, 6);
        sViewsWithIds.put(R.id.captainBadgeAnchor, 7);
        sViewsWithIds.put(com.aso.semimarathon2021.R.id.inviteFriendButton, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemUnconfirmedFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 9-slot array, one entry per view index 0 to 8,
        // which the private constructor casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemUnconfirmedFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which matches onFieldChange
        // returning false. Slots map as badgesCount 4, captainBadge 2, name 3, profileImage 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView) bindings[2]
            , (android.widget.Space) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.Space) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // Clears the marker tags on the bound views now that they are mapped; setRootTag then tags
        // the root with this binding so bind(view) can find it again.
        this.badgesCount.setTag(null);
        this.captainBadge.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.profileImage.setTag(null);
        setRootTag(root);
        // Forces a first pass with bit 0x2 even if setFriend is never called, so every bound view
        // gets its no-friend defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x2; since executeBindings tests
                // the mask 0x3, bit 0x2 alone rewrites every bound view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter or invalidation until executeBindings zeroes the flags.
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
        // 3 is the numeric id of the friend variable, the same id sent to notifyPropertyChanged.
        // Any other id returns false, telling the caller this layout has no such variable.
        if (3 == variableId) {
            setFriend((com.galvimex.andmaraphon.bo.user.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFriend(@Nullable com.galvimex.andmaraphon.bo.user.User Friend) {
        // The field is written before the dirty bit is set, so a pass triggered by that bit reads
        // the new user.
        this.mFriend = Friend;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners that friend changed, then schedules executeBindings rather
        // than running it here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setFriend that arrives mid-pass
        // sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when friend is null: null name and URL, not a
        // captain, and 0 badges.
        boolean friendIsCaptain = false;
        java.lang.String friendName = null;
        java.lang.String stringFormatFriendsBadgesCountAndroidBadgesCountFriendBadgesCount = null;
        com.galvimex.andmaraphon.bo.user.User friend = mFriend;
        int androidxDatabindingViewDataBindingSafeUnboxFriendBadgesCount = 0;
        java.lang.String friendImageUrl = null;
        int androidxDatabindingViewDataBindingSafeUnboxCaptainCaptainVISIBLEGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxCaptainCaptain = false;

        // 0x3 covers both a new friend (0x1) and full invalidation (0x2); either one recomputes
        // every value.
        if ((dirtyFlags & 0x3L) != 0) {
                if (friend != null) {
                    // read friend.name
                    friendName = friend.getName();
                    // read friend.captain
                    friendIsCaptain = friend.isCaptain();
                    // read friend.imageUrl
                    friendImageUrl = friend.getImageUrl();
                    // read friend.badgesCount
                    androidxDatabindingViewDataBindingSafeUnboxFriendBadgesCount = friend.getBadgesCount();
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    if(friendIsCaptain) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(friend.captain)
            androidxDatabindingViewDataBindingSafeUnboxCaptainCaptain = androidx.databinding.ViewDataBinding.safeUnbox(friendIsCaptain);
            // read androidx.databinding.ViewDataBinding.safeUnbox(friend.captain)? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxCaptainCaptainVISIBLEGONE = (androidxDatabindingViewDataBindingSafeUnboxCaptainCaptain) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // read androidx.databinding.ViewDataBinding.safeUnbox(friend.badgesCount)
            androidxDatabindingViewDataBindingSafeUnboxFriendBadgesCount = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxFriendBadgesCount);


            // read @string/friends_badges_count_android (androidxDatabindingViewDataBindingSafeUnboxFriendBadgesCount)
            stringFormatFriendsBadgesCountAndroidBadgesCountFriendBadgesCount = badgesCount.getResources().getString(R.string.friends_badges_count_android, androidxDatabindingViewDataBindingSafeUnboxFriendBadgesCount);
        }
        // Views are written only when bit 0x1 or 0x2 was set; loadUserImg receives a null URL when
        // there is no friend.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgesCount, stringFormatFriendsBadgesCountAndroidBadgesCountFriendBadgesCount);
            this.captainBadge.setVisibility(androidxDatabindingViewDataBindingSafeUnboxCaptainCaptainVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, friendName);
            com.galvimex.andmaraphon.utils.BindingUtilsKt.loadUserImg(this.profileImage, friendImageUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): friend
        flag 1 (0x2L): null
        flag 2 (0x4L): friend.captain ? View.VISIBLE : View.GONE (not captain)
        flag 3 (0x8L): friend.captain ? View.VISIBLE : View.GONE (captain)
    flag mapping end*/
}
