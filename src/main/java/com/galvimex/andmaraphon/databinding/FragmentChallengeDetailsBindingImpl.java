/*
 * Concrete binding for the challenge-details layout: a NestedScrollView root holding a
 * LinearLayout, a ChallengeInfoView, three FrameLayout containers and an included share-socials
 * layout. setItem stores the challenge and sets a dirty bit. executeBindings hands the item to the
 * ChallengeInfoView through setChallengeInfo, then runs the include's pending bindings. With no
 * observed local fields, changes inside the include are not tracked through onFieldChange; the
 * include is driven only from here.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.challenges.ChallengeDetails;

public class FragmentChallengeDetailsBindingImpl extends FragmentChallengeDetailsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: the LinearLayout at index 1 hosts the share-socials include at
        // index 3, and the three containers are found by id at indices 4, 5 and 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"include_share_socials"},
            new int[] {3},
            new int[] {R.layout.include_share_socials});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statsFragmentContainer, 4);
        sViewsWithIds.put(R.id.detailsFragmentContainer, 5);
        sViewsWithIds.put(R.id.friendsFragmentContainer, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.galvimex.andmaraphon.databinding.IncludeShareSocialsBinding mboundView11;

    public FragmentChallengeDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentChallengeDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange never marks anything dirty; index 0 is the
        // NestedScrollView root and index 2 the ChallengeInfoView.
        super(bindingComponent, root, 0
            , (com.galvimex.andmaraphon.ui.challenges.view.ChallengeInfoView) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.challenge.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.galvimex.andmaraphon.databinding.IncludeShareSocialsBinding) bindings[3];
        // The include is held privately, yet it is registered as contained so that lifecycle and
        // rebinding reach it.
        setContainedBinding(this.mboundView11);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; it satisfies the 0x3 mask, so the first pass pushes
                // the item even if setItem was never called.
                mDirtyFlags = 0x2L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the only one accepted, and it goes to setItem; any other id returns
        // false.
        if (8 == variableId) {
            setItem((ChallengeDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ChallengeDetails Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvimex.andmaraphon.bo.challenges.ChallengeDetails item = mItem;


        // 0x3 covers item (0x1) and full rebind (0x2): either bit makes the view receive the
        // current item, which can be null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.challenge.setChallengeInfo(item);
        }
        // Runs the include's pending work on every pass, regardless of this binding's flags.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
