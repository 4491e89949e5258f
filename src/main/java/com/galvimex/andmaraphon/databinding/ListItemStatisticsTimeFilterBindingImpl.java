/*
 * Implements the time filter row binding by passing the stored TimeFilter straight to the filter
 * view. setItem sets bit 0x1 and invalidateAll sets bit 0x2, each under the object lock and each
 * followed by a rebind request. executeBindings swaps the flags to zero and calls setTimeFilter
 * whenever either bit was set.
 */
package com.galvimex.andmaraphon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemStatisticsTimeFilterBindingImpl extends ListItemStatisticsTimeFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // With no ids and no includes, mapBindings needs one slot, which holds the root filter
        // view.
        sViewsWithIds = null;
    }

    public ListItemStatisticsTimeFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ListItemStatisticsTimeFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.galvimex.andmaraphon.ui.profile.view.StatisticTimeFilterView) bindings[0]
        );
        this.filter.setTag(null);
        setRootTag(root);
        // Forces an initial bind, so setTimeFilter is called with null if no filter is set before
        // the bind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 drops any pending item bit. That costs nothing, because both bits lead
            // to the same single call.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the only one routed to setItem; a value of any other type fails at the
        // cast.
        if (8 == variableId) {
            setItem((com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TimeFilter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TimeFilter Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps a pending 0x2. Listeners of id 8 are then told, and a rebind is
            // scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so edits made inside the TimeFilter are not picked up
        // without another setItem.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TimeFilter mItem = this.mItem;

        synchronized(this) {
            // Because the flags are cleared under the lock, a setItem that races with this bind
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                this.filter.setTimeFilter(mItem);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
