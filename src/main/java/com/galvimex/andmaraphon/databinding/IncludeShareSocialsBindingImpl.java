/*
 * Backs the share panel binding with no variables to bind. The static table sends the four share
 * views to fixed slots by their ids, and the root takes slot 0. The constructor passes those slots
 * up in the order the parent constructor expects. The dirty-flag cycle is kept only so pending
 * state can be queried and cleared, since executeBindings writes nothing to the views.
 */
package com.galvimex.andmaraphon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aso.semimarathon2021.R;

public class IncludeShareSocialsBindingImpl extends IncludeShareSocialsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The four share views are found by id rather than by binding tag: Twitter goes to slot 1,
        // Facebook to 2, Messenger to 3 and Copy to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shareTwitter, 1);
        sViewsWithIds.put(R.id.shareFacebook, 2);
        sViewsWithIds.put(R.id.shareFacebookMessenger, 3);
        sViewsWithIds.put(R.id.shareCopy, 4);
    }

    public IncludeShareSocialsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root container in slot 0 plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeShareSocialsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to match the parent constructor: slot 4 becomes shareCopy, slot
        // 2 shareFacebook, slot 3 shareFacebookMessenger and slot 1 shareTwitter.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // Only the container's tag is cleared, because the other four views were found by id, not
        // by tag.
        this.shareContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag: a full refresh.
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
        // No variables are declared, so nothing is stored; the method returns true for any id.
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
            // There are no expressions to evaluate, so a pass only clears the pending flags and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
