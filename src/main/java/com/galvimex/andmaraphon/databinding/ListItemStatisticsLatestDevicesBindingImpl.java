/*
 * Concrete binding for the latest-devices row. It maps the root LinearLayout, the text view and
 * the image view out of the inflated tree. When the item is set, the tracker image resource id
 * goes to the image and the last-synced text goes to the text view. Two dirty bits drive the work:
 * setItem sets 0x1, invalidateAll sets 0x2, and either bit makes executeBindings read the item and
 * refresh both views.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemStatisticsLatestDevicesBindingImpl extends ListItemStatisticsLatestDevicesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemStatisticsLatestDevicesBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 3 slots: slot 0 holds the root, slot 1 the text and slot 2 the
        // image, as the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemStatisticsLatestDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared once the views are mapped, because mapBindings only needs them to find
        // the views.
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so the views are filled even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 carries no variable, but executeBindings tests the mask 0x3, so setting
                // it alone still refreshes both views.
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
        // Only id 8, the same id that setItem reports through notifyPropertyChanged, goes to
        // setItem; any other id returns false to tell the caller it was not applied.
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
            // The bit is ORed in, so a pending full invalidation (0x2) is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are told about the change before the rebind is scheduled.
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
            // Taking and clearing the flags under the lock means a setItem that arrives during
            // this pass sets a new flag and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when item is null: null text and resource id
        // 0.
        String itemLastSyncedText = null;
        int itemTrackerImageResId = 0;
        com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TrackerLastSyncedDateViewState item = mItem;

        // Example: after construction the flags are 0x2, and after setItem they are 0x1 or 0x3;
        // 0x3 ANDed with any of these is non-zero, so the item is read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.lastSyncedText
                    itemLastSyncedText = item.getLastSyncedText();
                    // read item.trackerImageResId
                    itemTrackerImageResId = item.getTrackerImageResId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The raw resource id, which may be 0, goes to the app's loadResource adapter for the
            // image.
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
