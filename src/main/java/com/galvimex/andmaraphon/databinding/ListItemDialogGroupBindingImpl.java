/*
 * Binds one EnterpriseGroup's name into the single TextView of a dialog list row. setItem and
 * invalidateAll record pending work as bits in mDirtyFlags and ask for a rebind. executeBindings
 * later copies and clears those bits under the object lock, reads the item's name and writes it
 * into text1. Bit 0x1 marks a new item and bit 0x2 marks a full invalidation. Either bit is enough
 * to refresh the text.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemDialogGroupBindingImpl extends ListItemDialogGroupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ListItemDialogGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot because the layout has one bound view; slot 0 becomes
        // text1 in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemDialogGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // Clears the tag that mapBindings used to find this view, once the view has been captured
        // in text1.
        this.text1.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings writes the text even if no item is ever set;
        // with a null item, text1 gets null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending bits are replaced by 0x2, which the 0x3
                // mask in executeBindings still catches.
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
        // Id 8 is the only variable this binding takes; any other id leaves the state untouched
        // and reports false.
        if (8 == variableId) {
            // The cast throws ClassCastException if id 8 is given an object that is not an
            // EnterpriseGroup.
            setItem((com.galvimex.andmaraphon.bo.rankings.EnterpriseGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galvimex.andmaraphon.bo.rankings.EnterpriseGroup Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so both reasons to rebind survive until
            // executeBindings clears them.
            mDirtyFlags |= 0x1L;
        }
        // Observers of bindable property 8 hear about the new item before the view itself is
        // refreshed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked (the local field count passed to super is 0), so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked block means a setItem racing with this pass sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        com.galvimex.andmaraphon.bo.rankings.EnterpriseGroup item = mItem;

        // 0x3 is item bit 0x1 plus invalidate bit 0x2; after construction the flags are 0x2, and
        // 0x2 & 0x3 = 2 is nonzero, so the name is read.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null item leaves itemName null, which clears the text below.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text1, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
