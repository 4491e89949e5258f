/*
 * Pushes a ChallengeInfo item into the layout's single ChallengeInfoView. setItem sets bit 0x1 and
 * requests a rebind, and invalidateAll sets 0x2. executeBindings takes and clears the mask under
 * the lock, then calls setChallengeInfo when either bit is set, passing a null item on as null.
 * Only variable id 8 is accepted.
 */
package com.galvimex.andmaraphon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.bo.challenges.ChallengeInfo;
import com.galvimex.andmaraphon.ui.challenges.view.ChallengeInfoView;

public class ItemStatsChallengeBindingImpl extends ItemStatsChallengeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id lookups are needed: mapBindings gets a single slot, filled by the root itself,
        // which is the ChallengeInfoView.
        sViewsWithIds = null;
    }

    public ItemStatsChallengeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemStatsChallengeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ChallengeInfoView) bindings[0]
            );
        this.challenge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 replaces any pending 0x1, which is harmless because the 0x3 test
            // covers both bits.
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
        // Id 8 is the item; any other id returns false, and a value that isn't a ChallengeInfo
        // throws at the cast.
        if (8 == variableId) {
            setItem((ChallengeInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ChallengeInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setItem racing with this pass sets a fresh bit and
            // triggers another pass.
            mDirtyFlags = 0;
        }
        ChallengeInfo Item = mItem;

        // setItem gives mask 0x1 and the construction-time pass gives 0x2; both pass this test, so
        // the view receives the item even when it is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.challenge.setChallengeInfo(Item);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
