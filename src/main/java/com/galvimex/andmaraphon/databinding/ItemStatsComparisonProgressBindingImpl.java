/*
 * Binds a ProgressItem to the progress row. For each side it sets the absolute progress text and
 * the percent text, and it shows both absolute texts only when showAbs is true. The constructor
 * maps 13 slots, passes the views to the base class and invalidates everything. setItem sets bit
 * 0x1 and requests a rebind, and executeBindings takes the flags under the lock, reads the item
 * once and writes four TextViews. The images, spaces, guideline and title are only held as
 * references in this class.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.R;

public class ItemStatsComparisonProgressBindingImpl extends ItemStatsComparisonProgressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 5 to 12 hold the views reached only by id; slot 0 is the FrameLayout root and
        // slots 1 to 4 hold the four expression-bound TextViews.
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(com.galvimex.andmaraphon.R.id.userProgressBg, 6);
        sViewsWithIds.put(com.galvimex.andmaraphon.R.id.userProgressFg, 7);
        sViewsWithIds.put(com.galvimex.andmaraphon.R.id.enemyProgressBg, 8);
        sViewsWithIds.put(com.galvimex.andmaraphon.R.id.enemyProgressFg, 9);
        sViewsWithIds.put(com.galvimex.andmaraphon.R.id.guideline, 10);
        sViewsWithIds.put(com.galvimex.andmaraphon.R.id.userProgressSpace, 11);
        sViewsWithIds.put(com.galvimex.andmaraphon.R.id.enemyProgressSpace, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemStatsComparisonProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, four bound texts and eight id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemStatsComparisonProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional: the absolute texts are at 1 for the user and 2 for the enemy,
        // the percent texts at 3 and 4, and the id-only views at 5 to 12.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Space) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Space) bindings[11]
            );
        // The tags used to find the bound texts and the root are cleared once the views are held
        // in fields.
        this.enemyProgressAbs.setTag(null);
        this.enemyProgressRel.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userProgressAbs.setTag(null);
        this.userProgressRel.setTag(null);
        setRootTag(root);
        // Forces the first bind; with no item all four texts get null and both absolute texts are
        // GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes every 0x3 check, so this forces a full rebind and replaces
                // the all-ones starting value.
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
        // Only variable id 8, the item, is accepted; any other id returns false, and a value of
        // the wrong type throws ClassCastException.
        if (8 == variableId) {
            setItem((com.galvimex.andmaraphon.ui.statistics.ProgressItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galvimex.andmaraphon.ui.statistics.ProgressItem Item) {
        // The item is stored before the dirty bit is set so the next rebind reads it.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers that property 8 changed, then schedules the rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps a concurrent setItem from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemShowAbsViewVISIBLEViewGONE = 0;
        java.lang.String itemUserProgressPercentText = null;
        java.lang.String itemEnemyProgressPercentText = null;
        java.lang.String itemEnemyProgressText = null;
        com.galvimex.andmaraphon.ui.statistics.ProgressItem item = mItem;
        java.lang.String itemUserProgressText = null;
        boolean itemShowAbs = false;

        // A new item or invalidateAll, either bit of 0x3, recomputes every value.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every text stays null and showAbs stays false.
                if (item != null) {
                    // read item.userProgressPercentText
                    itemUserProgressPercentText = item.getUserProgressPercentText();
                    // read item.userProgressText
                    itemUserProgressText = item.getUserProgressText();
                    // read item.enemyProgressPercentText
                    itemEnemyProgressPercentText = item.getEnemyProgressPercentText();
                    // read item.showAbs
                    itemShowAbs = item.getShowAbs();
                    // read item.enemyProgressText
                    itemEnemyProgressText = item.getEnemyProgressText();
                }


                // Records the showAbs branch in the local flags, 0x8 for true and 0x4 for false.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(itemShowAbs) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read item.showAbs ? View.VISIBLE : View.GONE
                    itemShowAbsViewVISIBLEViewGONE = ((itemShowAbs) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // One showAbs value drives both absolute texts: false makes userProgressAbs and
        // enemyProgressAbs GONE, while the percent texts are only given their text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enemyProgressAbs, itemEnemyProgressText);
            this.enemyProgressAbs.setVisibility(itemShowAbsViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enemyProgressRel, itemEnemyProgressPercentText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userProgressAbs, itemUserProgressText);
            this.userProgressAbs.setVisibility(itemShowAbsViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userProgressRel, itemUserProgressPercentText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.showAbs ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.showAbs ? View.VISIBLE : View.GONE
    flag mapping end*/
}
