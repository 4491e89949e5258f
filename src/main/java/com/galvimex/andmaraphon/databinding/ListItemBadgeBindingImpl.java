/*
 * Shows a Trophy's icon in the badge row. setTrophy stores the trophy, sets dirty bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears the flags
 * under lock. When either bit is set, it passes the trophy's icon URL, or null if there is no
 * trophy, to loadImage for badgeImage. title is resolved by id but receives no binding here.
 */
package com.galvimex.andmaraphon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.facebook.R;

public class ListItemBadgeBindingImpl extends ListItemBadgeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // title has no expression, so it is found by id into slot 2; slots 0 and 1 are the tagged
        // root and image.
        sViewsWithIds.put(R.id.title, 2);
    }

    public ListItemBadgeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root container 0, badge image 1, title 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemBadgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no observable objects are watched, so onFieldChange never has work to
        // do.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Removes the binding marker tags now that the views are mapped; the root then gets this
        // binding's tag.
        this.badgeImage.setTag(null);
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Guarantees a first pass even without a trophy, loading a null URL into the image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2, which the 0x3 mask in executeBindings treats as
                // a full rebind.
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
        // 16 is the trophy variable's numeric id, matching notifyPropertyChanged(16); other ids
        // return false.
        if (16 == variableId) {
            setTrophy((com.galvimex.andmaraphon.bo.badges.Trophy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTrophy(@Nullable com.galvimex.andmaraphon.bo.badges.Trophy Trophy) {
        // The field is written before the dirty bit, so the pass that bit triggers sees the new
        // trophy.
        this.mTrophy = Trophy;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags atomically lets a concurrent setTrophy schedule its own
        // pass rather than be lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String trophyIconUrl = null;
        com.galvimex.andmaraphon.bo.badges.Trophy trophy = mTrophy;

        // Either a new trophy (0x1) or full invalidation (0x2) rereads the URL.
        if ((dirtyFlags & 0x3L) != 0) {
                if (trophy != null) {
                    // read trophy.iconUrl
                    trophyIconUrl = trophy.getIconUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // loadImage gets null when the trophy is null or has no icon URL.
            com.galvimex.andmaraphon.utils.BindingUtilsKt.loadImage(this.badgeImage, trophyIconUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trophy
        flag 1 (0x2L): null
    flag mapping end*/
}
