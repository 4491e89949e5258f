/*
 * Concrete challenge-info binding that tracks pending work in a bitmask of dirty flags and pushes
 * the ChallengeInfo item into the included challenge-info layout. The constructor maps the
 * inflated tree into a nine-slot array, hands the typed slots to the superclass and registers the
 * two included bindings as children. setItem sets bit 0x4 and requests a rebind; executeBindings
 * later snapshots and clears the mask under the object lock, forwards the item when needed, then
 * runs both nested bindings. invalidateAll, hasPendingBindings and setLifecycleOwner each cascade
 * to the two nested bindings.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public class ViewChallengeInfoBindingImpl extends ViewChallengeInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 and 2 the included bindings, 3 to 8 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Both includes are direct children of slot 0, the root, and their bindings land in slots
        // 1 and 2.
        sIncludes.setIncludes(0,
            new String[] {"include_challenge_info", "include_challenge_user_info"},
            new int[] {1, 2},
            new int[] {R.layout.include_challenge_info,
                R.layout.include_challenge_user_info});
        // Maps each view id to its slot index so mapBindings stores that view at the matching
        // position.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sportHeader, 3);
        sViewsWithIds.put(R.id.sportHeaderIcon, 4);
        sViewsWithIds.put(R.id.buttonParticipateContainer, 5);
        sViewsWithIds.put(R.id.buttonParticipateTitle, 6);
        sViewsWithIds.put(R.id.buttonInvitationContainer, 7);
        sViewsWithIds.put(R.id.buttonInvitationTitle, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewChallengeInfoBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 9 entries laid out as
        // described by sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewChallengeInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, matching the two cases in onFieldChange; the slot
        // indexes must line up with the superclass constructor's parameter order.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.galvimex.andmaraphon.databinding.IncludeChallengeInfoBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.galvimex.andmaraphon.databinding.IncludeChallengeUserInfoBinding) bindings[2]
            );
        // Registering each included binding as a child lets this binding drive and observe its
        // rebinds.
        setContainedBinding(this.challengeInfo);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.userInfo);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any earlier bits with 0x8, the
                // full-refresh flag, which executeBindings treats like an item change.
                mDirtyFlags = 0x8L;
        }
        challengeInfo.invalidateAll();
        userInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Nested bindings are asked only after this binding's own mask is found to be zero.
        if (challengeInfo.hasPendingBindings()) {
            return true;
        }
        if (userInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the variable id for item, the same number setItem passes to notifyPropertyChanged;
        // any other id leaves state unchanged and returns false.
        if (8 == variableId) {
            setItem((com.galvimex.andmaraphon.bo.challenges.ChallengeInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galvimex.andmaraphon.bo.challenges.ChallengeInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x4 marks the item as changed; it is set under the lock that executeBindings
            // uses to read and clear the mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.challengeInfo.setLifecycleOwner(lifecycleOwner);
        this.userInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is challengeInfo and 1 is userInfo; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeChallengeInfo((com.galvimex.andmaraphon.databinding.IncludeChallengeInfoBinding) object, fieldId);
            case 1 :
                return onChangeUserInfo((com.galvimex.andmaraphon.databinding.IncludeChallengeUserInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChallengeInfo(com.galvimex.andmaraphon.databinding.IncludeChallengeInfoBinding ChallengeInfo, int fieldId) {
        // Only field id 0 counts; it sets bit 0x1, which makes hasPendingBindings report work,
        // though executeBindings tests only bits 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfo(com.galvimex.andmaraphon.databinding.IncludeChallengeUserInfoBinding UserInfo, int fieldId) {
        // Same rule as for challengeInfo, recorded in bit 0x2 instead.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means a setter that runs during this
        // pass sets a fresh bit for the next rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvimex.andmaraphon.bo.challenges.ChallengeInfo item = mItem;
        // 0xc is 0x4 or 0x8, so the item is forwarded after setItem or a full invalidate; for
        // example a mask of only 0x1 skips this call.
        if ((dirtyFlags & 0xcL) != 0) {

            this.challengeInfo.setItem(item);
        }
        // Both nested bindings are executed on every pass, after the item has been forwarded, so
        // the included layout sees the new value in the same pass.
        executeBindingsOn(challengeInfo);
        executeBindingsOn(userInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): challengeInfo
        flag 1 (0x2L): userInfo
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
