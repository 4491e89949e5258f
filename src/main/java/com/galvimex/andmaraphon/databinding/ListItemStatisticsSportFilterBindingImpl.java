/*
 * Implements the sport filter row binding by forwarding the item list to the filter view. setItem
 * stores the list, sets bit 0x1 under the lock and requests a rebind; invalidateAll sets bit 0x2
 * instead. executeBindings swaps the flags out and, if either bit was set, calls setSports with
 * the current list, which may be null.
 */
package com.galvimex.andmaraphon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemStatisticsSportFilterBindingImpl extends ListItemStatisticsSportFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // No view needs an id and nothing is included, so mapBindings needs only one slot: the
        // root, which is the filter view itself.
        sViewsWithIds = null;
    }

    public ListItemStatisticsSportFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ListItemStatisticsSportFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.galvimex.andmaraphon.ui.profile.view.StatisticSportFilterView) bindings[0]
        );
        // Drops the mapping tag from the filter view. The root then gets this binding attached,
        // and the first bind is scheduled.
        this.sportFilter.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // A value that is not a List throws ClassCastException here. This cast does not check the
        // element types.
        if (8 == variableId) {
            setItem((java.util.List<com.galvimex.andmaraphon.ui.profile.view.SportFilter>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable java.util.List<com.galvimex.andmaraphon.ui.profile.view.SportFilter> Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.util.List<com.galvimex.andmaraphon.ui.profile.view.SportFilter> mItem = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            // The list is read under the same lock as the flags, so it matches the bits that
            // setItem set.
            mItem = this.mItem;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Runs for a new item (0x1) or for a full rebind (0x2), so an unchanged list is
                // passed again after invalidateAll.
                this.sportFilter.setSports(mItem);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
