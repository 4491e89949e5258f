/*
 * Concrete binding for the divider layout, whose root is an ImageView. It runs the usual
 * dirty-flag cycle although there is nothing to bind: invalidateAll sets the single flag and
 * requests a rebind, executeBindings only clears the flags, and hasPendingBindings reports whether
 * any flag is still set.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemStatisticsFilterDividerBindingImpl extends ListItemStatisticsFilterDividerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ImageView mboundView0;

    public ListItemStatisticsFilterDividerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 1 slot; with no id table and no include table, slot 0 can only hold
        // the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemStatisticsFilterDividerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable objects are watched, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        // The layout tags bound views so that mapBindings can find them; once mapped, the tag is
        // reset to null.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that a later lookup of the binding for that view
        // finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag only has to be non-zero for hasPendingBindings and a rebind to
                // see pending work.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing inside the lock keeps this write ordered with invalidateAll, which sets the
            // flag under the same lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
