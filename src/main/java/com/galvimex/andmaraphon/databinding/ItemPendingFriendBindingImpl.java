/*
 * Fills the item_pending_friend views from a User: the name text, the profile image URL, a
 * formatted badges count and the captain badge visibility. setFriend and invalidateAll set bits in
 * mDirtyFlags under the lock and then request a rebind. executeBindings snapshots and clears those
 * bits, reads the friend's four fields once, and writes the four bound views when bit 0x1 or 0x2
 * is set. Views without a binding expression are found by id through sViewsWithIds; they are only
 * captured and exposed to callers.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;

public class ItemPendingFriendBindingImpl extends ItemPendingFriendBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its bindings array slot, 5 through 11, so mapBindings fills those
        // slots by id; slots 0 to 4 come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shieldAnchor, 5);
        sViewsWithIds.put(R.id.shieldIcon, 6);
        sViewsWithIds.put(R.id.captainBadgeAnchor, 7);
        sViewsWithIds.put(R.id.buttonLayout, 8);
        sViewsWithIds.put(R.id.rejectFriendButton, 9);
        sViewsWithIds.put(R.id.addFriendButton, 10);
        sViewsWithIds.put(com.aso.semimarathon2021.R.id.inviteFriendButton, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPendingFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root, four bound views at 1 to 4 and seven id-located views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemPendingFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView) bindings[2]
            , (android.widget.Space) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.Space) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // Only the tag-located views carry binding tags to clear; the id-mapped ones are left
        // untouched.
        this.badgesCount.setTag(null);
        this.captainBadge.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.profileImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending friend bit with 0x2, which still passes the 0x3 mask, so
                // the next pass rewrites all four views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag word, from either a set or an invalidate, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the only variable id accepted; any other id returns false and changes nothing.
        if (3 == variableId) {
            setFriend((com.galvimex.andmaraphon.bo.user.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFriend(@Nullable com.galvimex.andmaraphon.bo.user.User Friend) {
        // The field is written before the flag is set, so the scheduled pass reads the new friend.
        this.mFriend = Friend;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are notified under id 3 before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags together under the lock keeps a concurrent setFriend
            // from being lost; it leaves new bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int friendBadgesCount = 0;
        java.lang.String friendName = null;
        java.lang.String androidStringFriendsBadgesCountAndroidFriendBadgesCount = null;
        boolean friendCaptain = false;
        com.galvimex.andmaraphon.bo.user.User friend = mFriend;
        int captainBadgeViewVisibilityFriendCaptainViewGONEViewVISIBLE = 0;
        java.lang.String friendImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null friend, name and image URL stay null, captain stays false and the
                // count stays 0.
                if (friend != null) {
                    // read friend.name
                    friendName = friend.getName();
                    // read friend.captain
                    friendCaptain = friend.isCaptain();
                    // read friend.imageUrl
                    friendImageUrl = friend.getImageUrl();
                    // read friend.badgesCount
                    friendBadgesCount = friend.getBadgesCount();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(friendCaptain) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read friend.captain ? View.VISIBLE : View.GONE
                captainBadgeViewVisibilityFriendCaptainViewGONEViewVISIBLE = ((friendCaptain) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read @string/friends_badges_count_android
                androidStringFriendsBadgesCountAndroidFriendBadgesCount = badgesCount.getResources().getString(R.string.friends_badges_count_android, java.lang.Integer.valueOf(friendBadgesCount));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgesCount, androidStringFriendsBadgesCountAndroidFriendBadgesCount);
            this.captainBadge.setVisibility(captainBadgeViewVisibilityFriendCaptainViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, friendName);
            // The URL is handed to loadUserImg unchanged, even when it is null.
            com.galvimex.andmaraphon.utils.BindingUtilsKt.loadUserImg(this.profileImage, friendImageUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): friend
        flag 1 (0x2L): null
        flag 2 (0x4L): friend.captain ? View.VISIBLE : View.GONE
        flag 3 (0x8L): friend.captain ? View.VISIBLE : View.GONE
    flag mapping end*/
}
