/*
 * Concrete countdown binding that fills four copies of the same number layout (days, hours,
 * minutes and seconds) with a label and a value, and shows or hides the days block. Each setter
 * stores its value, sets its own dirty bit and requests a rebind. executeBindings snapshots and
 * clears the mask, then updates only the parts whose bit, or the full-refresh bit 0x40, is set.
 * Labels come from string resources and are written only on a full refresh. invalidateAll,
 * hasPendingBindings and setLifecycleOwner cascade to all four nested bindings.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public class ViewCountdownBindingImpl extends ViewCountdownBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 the root, 1 the time row, 2 the days include, 3 to 5 the other includes,
        // 6 the progress view.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The days include is a direct child of the root, so it is registered under slot 0.
        sIncludes.setIncludes(0,
            new String[] {"include_countdown_number"},
            new int[] {2},
            new int[] {R.layout.include_countdown_number});
        // The other three includes sit inside slot 1, the time row, and are used by
        // executeBindings in order as hours, minutes and seconds.
        sIncludes.setIncludes(1,
            new String[] {"include_countdown_number", "include_countdown_number", "include_countdown_number"},
            new int[] {3, 4, 5},
            new int[] {R.layout.include_countdown_number,
                R.layout.include_countdown_number,
                R.layout.include_countdown_number});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the progress view is found by id; the other slots come from the include table.
        sViewsWithIds.put(R.id.progressView, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.galvimex.andmaraphon.databinding.IncludeCountdownNumberBinding mboundView1;
    @NonNull
    private final com.galvimex.andmaraphon.databinding.IncludeCountdownNumberBinding mboundView11;
    @NonNull
    private final com.galvimex.andmaraphon.databinding.IncludeCountdownNumberBinding mboundView12;

    public ViewCountdownBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewCountdownBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only daysContainer is observed, matching the single case in
        // onFieldChange, while the other three includes are kept privately.
        super(bindingComponent, root, 1
            , (com.galvimex.andmaraphon.databinding.IncludeCountdownNumberBinding) bindings[2]
            , (at.grabner.circleprogress.CircleProgressView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            );
        setContainedBinding(this.daysContainer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // From the titles set in executeBindings: mboundView1 shows hours, mboundView11 minutes
        // and mboundView12 seconds.
        this.mboundView1 = (com.galvimex.andmaraphon.databinding.IncludeCountdownNumberBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (com.galvimex.andmaraphon.databinding.IncludeCountdownNumberBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.galvimex.andmaraphon.databinding.IncludeCountdownNumberBinding) bindings[5];
        setContainedBinding(this.mboundView12);
        this.timeContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any earlier bits with 0x40, the
                // full-refresh flag that every update branch in executeBindings accepts.
                mDirtyFlags = 0x40L;
        }
        daysContainer.invalidateAll();
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Nested bindings are checked one by one, and only after this binding's own mask is found
        // to be zero.
        if (daysContainer.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids: 10 minute, 13 showDays, 2 day, 12 second, 5 hour; a value of the wrong
        // type throws ClassCastException, and an unknown id returns false.
        if (10 == variableId) {
            setMinute((String) variable);
        }
        else if (13 == variableId) {
            setShowDays((Boolean) variable);
        }
        else if (2 == variableId) {
            setDay((String) variable);
        }
        else if (12 == variableId) {
            setSecond((String) variable);
        }
        else if (5 == variableId) {
            setHour((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMinute(@Nullable String Minute) {
        this.mMinute = Minute;
        synchronized(this) {
            // Setter bits: 0x2 minute, 0x4 showDays, 0x8 day, 0x10 second, 0x20 hour; each is set
            // under the lock executeBindings uses to read and clear the mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setShowDays(@Nullable Boolean ShowDays) {
        this.mShowDays = ShowDays;
        synchronized(this) {
            // Bit 0x4 drives only the visibility of the days block.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setDay(@Nullable String Day) {
        this.mDay = Day;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSecond(@Nullable String Second) {
        this.mSecond = Second;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setHour(@Nullable String Hour) {
        this.mHour = Hour;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.daysContainer.setLifecycleOwner(lifecycleOwner);
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
        this.mboundView11.setLifecycleOwner(lifecycleOwner);
        this.mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the days include, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDaysContainer((com.galvimex.andmaraphon.databinding.IncludeCountdownNumberBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDaysContainer(com.galvimex.andmaraphon.databinding.IncludeCountdownNumberBinding DaysContainer, int fieldId) {
        // Field id 0 sets bit 0x1, which makes hasPendingBindings report work, though no branch in
        // executeBindings tests that bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means a setter that runs during this
        // pass sets a fresh bit for the next rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String minute = mMinute;
        java.lang.Boolean showDays = mShowDays;
        java.lang.String day = mDay;
        java.lang.String second = mSecond;
        java.lang.String hour = mHour;
        // The int holds the resulting visibility constant, the boolean the unboxed showDays value.
        int androidxDatabindingViewDataBindingSafeUnboxShowDays = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowDays2 = false;

        // 0x44 is showDays (0x4) or full refresh (0x40).
        if ((dirtyFlags & 0x44L) != 0) {
            // read showDays
            androidxDatabindingViewDataBindingSafeUnboxShowDays2 = androidx.databinding.ViewDataBinding.safeUnbox(showDays);
            // Bits 0x100 and 0x80 record which branch was taken, but only in the local copy, and
            // no later test reads them.
            if((dirtyFlags & 0x44L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowDays2) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(showDays) ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxShowDays = ((androidxDatabindingViewDataBindingSafeUnboxShowDays2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // True gives VISIBLE; false or null gives GONE, which hides the days block and frees its
        // space in the layout.
        if ((dirtyFlags & 0x44L) != 0) {

            this.daysContainer.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowDays);
        }
        // Titles are written only on a full refresh, such as the first pass after construction; a
        // plain setter call never rewrites them.
        if ((dirtyFlags & 0x40L) != 0) {

            // String resources are taken from the root view's Resources.
            this.daysContainer.setTitle(this.mboundView0.getResources().getString(R.string.live_countdown_date_days));
            this.mboundView1.setTitle(this.mboundView0.getResources().getString(R.string.live_countdown_date_hours));
            this.mboundView11.setTitle(this.mboundView0.getResources().getString(R.string.live_countdown_date_minutes));
            this.mboundView12.setTitle(this.mboundView0.getResources().getString(R.string.live_countdown_date_seconds));
        }
        // Same pattern for each value: 0x48 is day or full refresh, 0x60 hour, 0x42 minute, 0x50
        // second. For example, after only setSecond the mask is 0x10, so only the 0x50 test passes
        // and just the seconds value is rewritten.
        if ((dirtyFlags & 0x48L) != 0) {

            this.daysContainer.setValue(day);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView1.setValue(hour);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.mboundView11.setValue(minute);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.mboundView12.setValue(second);
        }
        // Nested bindings run after their titles and values were set above, so they show the new
        // text in this same pass.
        executeBindingsOn(daysContainer);
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): daysContainer
        flag 1 (0x2L): minute
        flag 2 (0x4L): showDays
        flag 3 (0x8L): day
        flag 4 (0x10L): second
        flag 5 (0x20L): hour
        flag 6 (0x40L): null
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(showDays) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(showDays) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
