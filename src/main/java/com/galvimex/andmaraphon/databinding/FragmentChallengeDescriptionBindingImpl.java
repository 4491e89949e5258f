/*
 * Binds a challenge-details object to a description layout made of a root LinearLayout, two
 * TextViews and three included child bindings: one media include and two sponsor-item includes.
 * setItem stores the object and raises a dirty bit. executeBindings then reads the object's winner
 * and finisher gifts, pushes each into its sponsor-item include, and lets all three includes run
 * their own pending bindings. Dirty state is one long of bit flags guarded by synchronized(this),
 * and changes the children report through onFieldChange also set bits, so hasPendingBindings
 * answers for the whole tree.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.challenges.ChallengeDetails;

public class FragmentChallengeDescriptionBindingImpl extends FragmentChallengeDescriptionBinding {

    /**
     * Describes the include slots: the view at binding index 0 hosts three included layouts that
     * mapBindings places at indices 1, 2 and 3, and the 6 is the total length of the binding
     * array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"include_challenge_details_media", "include_sponsor_item", "include_sponsor_item"},
            new int[] {1, 2, 3},
            new int[] {R.layout.include_challenge_details_media,
                R.layout.include_sponsor_item,
                R.layout.include_sponsor_item});
        // Views found by id rather than by binding tag: descriptionTitle lands at index 4 and
        // description at 5, and the casts in the private constructor rely on these positions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.descriptionTitle, 4);
        sViewsWithIds.put(R.id.description, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentChallengeDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a six-slot array laid out by sIncludes and
        // sViewsWithIds, which the private constructor then reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentChallengeDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields, matching the three ids handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.galvimex.andmaraphon.databinding.IncludeSponsorItemBinding) bindings[3]
            , (com.galvimex.andmaraphon.databinding.IncludeChallengeDetailsMediaBinding) bindings[1]
            , (com.galvimex.andmaraphon.databinding.IncludeSponsorItemBinding) bindings[2]
            );
        // Registering each include as a contained binding links it to this one, so its changes
        // come back through onFieldChange.
        setContainedBinding(this.finisherGift);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, so the marker does not stay on the
        // live view.
        this.mboundView0.setTag(null);
        setContainedBinding(this.mediaInclude);
        setContainedBinding(this.winnerGift);
        setRootTag(root);
        // Runs only after every field is set, because it touches each include; it replaces the
        // all-ones initial flags with the single full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit; under the 0x18 mask in executeBindings it forces
                // both gifts to be pushed even if no item was ever set.
                mDirtyFlags = 0x10L;
        }
        mediaInclude.invalidateAll();
        winnerGift.invalidateAll();
        finisherGift.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock and children are asked outside it; any one pending
            // answer is enough to return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mediaInclude.hasPendingBindings()) {
            return true;
        }
        if (winnerGift.hasPendingBindings()) {
            return true;
        }
        if (finisherGift.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is routed to setItem; any other id returns false so the caller knows
        // it was not taken, and a value of the wrong type throws ClassCastException.
        if (8 == variableId) {
            setItem((ChallengeDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ChallengeDetails Item) {
        // The field is written before the bit is set, so a rebind that sees 0x8 also sees the new
        // object; null is allowed and leaves both gifts null.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mediaInclude.setLifecycleOwner(lifecycleOwner);
        winnerGift.setLifecycleOwner(lifecycleOwner);
        finisherGift.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the flag map: 0 is finisherGift, 1 winnerGift, 2 mediaInclude,
        // and unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFinisherGift((com.galvimex.andmaraphon.databinding.IncludeSponsorItemBinding) object, fieldId);
            case 1 :
                return onChangeWinnerGift((com.galvimex.andmaraphon.databinding.IncludeSponsorItemBinding) object, fieldId);
            case 2 :
                return onChangeMediaInclude((com.galvimex.andmaraphon.databinding.IncludeChallengeDetailsMediaBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFinisherGift(com.galvimex.andmaraphon.databinding.IncludeSponsorItemBinding FinisherGift, int fieldId) {
        // Only field id 0 marks this binding dirty; any other id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeWinnerGift(com.galvimex.andmaraphon.databinding.IncludeSponsorItemBinding WinnerGift, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeMediaInclude(com.galvimex.andmaraphon.databinding.IncludeChallengeDetailsMediaBinding MediaInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a setItem arriving during the
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvimex.andmaraphon.bo.challenges.Gift winnerGiftItem = null;
        com.galvimex.andmaraphon.bo.challenges.Gift finisherGiftItem = null;
        com.galvimex.andmaraphon.bo.challenges.ChallengeDetails item = mItem;

        // 0x18 is item (0x8) or full rebind (0x10). After setItem the flags are 0x8, and 0x8 &
        // 0x18 = 0x8, so the gifts are reread. After only a finisherGift change they are 0x1, and
        // 0x1 & 0x18 = 0, so the gifts are left as they were.
        if ((dirtyFlags & 0x18L) != 0) {



                // With a null item both gift locals stay null and both includes receive null.
                if (item != null) {
                    // read item.winnerGift
                    winnerGiftItem = item.getWinnerGift();
                    // read item.finisherGift
                    finisherGiftItem = item.getFinisherGift();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.finisherGift.setItem(finisherGiftItem);
            this.winnerGift.setItem(winnerGiftItem);
        }
        // Children run their own pending work on every pass, even when none of this binding's
        // masks matched.
        executeBindingsOn(mediaInclude);
        executeBindingsOn(winnerGift);
        executeBindingsOn(finisherGift);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): finisherGift
        flag 1 (0x2L): winnerGift
        flag 2 (0x4L): mediaInclude
        flag 3 (0x8L): item
        flag 4 (0x10L): null
    flag mapping end*/
}
