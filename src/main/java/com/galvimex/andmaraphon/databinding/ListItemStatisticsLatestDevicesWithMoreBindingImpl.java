/*
 * Concrete binding for the latest-devices row that also has a more section. It maps four views and
 * binds the tracker image and the last-synced text from the item. The more view is found through
 * an id table, not through a binding tag. The dirty-flag cycle is the same as in the plain
 * latest-devices row: setItem sets 0x1, invalidateAll sets 0x2, and any set bit makes
 * executeBindings refresh the image and the text.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public class ListItemStatisticsLatestDevicesWithMoreBindingImpl extends ListItemStatisticsLatestDevicesWithMoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The id table lets mapBindings find views that carry no binding tag; more is placed in
        // slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.more, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemStatisticsLatestDevicesWithMoreBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 4 slots: slot 0 holds the root, slot 1 the text, slot 2 the image
        // and slot 3 more.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemStatisticsLatestDevicesWithMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Only views that carried binding tags have them cleared; more is found by id, so its tag
        // is left as it is.
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Schedules an initial pass so the views are refreshed before any item arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is not tied to a variable, but it is covered by the 0x3 mask in
                // executeBindings.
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
        // Only id 8, the id that setItem notifies, is accepted; other ids return false.
        if (8 == variableId) {
            setItem((com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TrackerLastSyncedDateViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TrackerLastSyncedDateViewState Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps a pending 0x2 bit, so a full invalidation still runs.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified under id 8 before the rebind is requested.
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
        synchronized(this) {
            // The snapshot and the reset are done together under the lock, so an update that
            // arrives mid-pass marks the flags again and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When item is null, these defaults (null text and id 0) are still written to the views.
        String itemLastSyncedText = null;
        int itemTrackerImageResId = 0;
        com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TrackerLastSyncedDateViewState item = mItem;

        // Example: after setItem the flags are at least 0x1, and 0x1 & 0x3 is non-zero, so the
        // getters are read if item is not null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.lastSyncedText
                    itemLastSyncedText = item.getLastSyncedText();
                    // read item.trackerImageResId
                    itemTrackerImageResId = item.getTrackerImageResId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // more is not touched here, so its state is left to the caller.
            com.galvimex.andmaraphon.utils.BindingUtilsKt.loadResource(this.image, itemTrackerImageResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, itemLastSyncedText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
