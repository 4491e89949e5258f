/*
 * Implements the stats card binding by splitting a StatisticsViewState into its statistics, its
 * speed measurement and its metric, then handing each one to the card's layout. setItem and
 * invalidateAll record a dirty bit under the lock and ask for a rebind. executeBindings later
 * takes and clears the bits, reads the three values once and sets them on the layout in a fixed
 * order.
 */
package com.galvimex.andmaraphon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemStatisticsStatsCardBindingImpl extends ListItemStatisticsStatsCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Only the root view is bound and it needs no id mapping, hence the single slot given to
        // mapBindings.
        sViewsWithIds = null;
    }

    public ListItemStatisticsStatsCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ListItemStatisticsStatsCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.galvimex.andmaraphon.ui.profile.view.StatisticsViewLayout) bindings[0]
        );
        this.statsLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the layout receives values even before setItem is called;
        // without an item those values are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. executeBindings tests 0x3, so this bit has the same
            // effect as a new item.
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
        // Only id 8 is handled; any other id returns false and changes nothing.
        if (8 == variableId) {
            setItem((com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.StatisticsViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.StatisticsViewState Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps a pending full-rebind bit. Listeners of id 8 are notified before the
            // rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes made inside the state show only after
        // another setItem.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        com.galvimex.andmaraphon.bo.statistic.Statistic mItemStatistics = null;
        com.galvimex.andmaraphon.utils.SpeedMeasurement mItemSpeedMeasurement = null;
        com.galvimex.andmaraphon.utils.Metric mItemMetric = null;
        com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.StatisticsViewState mItem = this.mItem;

        // The flags are taken and cleared together under the lock. A setItem that arrives during
        // this bind leaves a new bit, which causes a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {



                // A null state leaves all three values null, and null is then passed to each
                // setter.
                if (mItem != null) {
                    // read mItem.statistics
                    mItemStatistics = mItem.getStatistics();
                    // read mItem.speedMeasurement
                    mItemSpeedMeasurement = mItem.getSpeedMeasurement();
                    // read mItem.metric
                    mItemMetric = mItem.getMetric();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Data, measurement and metric are set in this order on each bind. The layout receives
            // all three even when only one of them changed.
            this.statsLayout.setData(mItemStatistics);
            this.statsLayout.setMeasurement(mItemSpeedMeasurement);
            this.statsLayout.setMetric(mItemMetric);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
