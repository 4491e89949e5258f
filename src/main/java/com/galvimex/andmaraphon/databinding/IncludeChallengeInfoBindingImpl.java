/*
 * Concrete challenge info binding: it collects the card's twelve views into an array, hands them
 * to the parent's fields and writes ChallengeInfo values into them. setItem stores the item, sets
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings runs its work
 * when either bit is set: it reads title, subtitle, icon URL and both gifts from the item and
 * pushes them into the title, description, icon and gift views. Views found only by id (time,
 * status, guideline, small button, its container, sport icon) are never written here.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public class IncludeChallengeInfoBindingImpl extends IncludeChallengeInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 6 to 11 are filled by id; slots 0 to 5 (root container, icon, title, description,
        // winnerGift, finisherGift) are located through the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.time, 6);
        sViewsWithIds.put(R.id.status, 7);
        sViewsWithIds.put(R.id.verticalGuideline, 8);
        sViewsWithIds.put(R.id.smallButtonContainer, 9);
        sViewsWithIds.put(com.aso.semimarathon2021.R.id.sportIcon, 10);
        sViewsWithIds.put(R.id.smallButton, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IncludeChallengeInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: slot 0 for the root container plus one slot for each of the
        // eleven view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IncludeChallengeInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.galvimex.andmaraphon.widgets.GiftView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (com.galvimex.andmaraphon.widgets.GiftView) bindings[4]
            );
        // Tags are cleared only on the views located by tag, slots 0 to 5, once they are held in
        // fields.
        this.description.setTag(null);
        this.finisherGift.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.winnerGift.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 rather than the item's bit 0x1; executeBindings tests the mask 0x3,
                // so either bit makes every bound view be rewritten.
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
        // Id 8 is the item variable, the same id setItem reports through notifyPropertyChanged;
        // any other id returns false and changes nothing.
        boolean variableSet = true;
        switch (variableId) {
            // item
            case 8 :
                setItem((com.galvimex.andmaraphon.bo.challenges.ChallengeInfo) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galvimex.andmaraphon.bo.challenges.ChallengeInfo Item) {
        // The field is written before the dirty bit, so the rebind that the bit triggers reads the
        // new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of id 8 before asking for the views to be rebound.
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
            // Copying and zeroing under the lock means a setItem that races with this pass sets a
            // fresh bit and triggers a later rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        int itemWinnerGiftVisibility = 0;
        java.lang.String itemIconUrl = null;
        com.galvimex.andmaraphon.bo.challenges.Gift itemWinnerGift = null;
        com.galvimex.andmaraphon.bo.challenges.ChallengeInfo item = mItem;
        java.lang.String itemSubtitle = null;
        int itemFinisherGiftVisibility = 0;
        com.galvimex.andmaraphon.bo.challenges.Gift itemFinisherGift = null;
        boolean ItemWinnerGiftNotNull = false;
        boolean ItemFinisherGiftNotNull = false;

        // With a null item every value keeps its default (null texts, null gifts), so both gift
        // views become GONE. Example: an item with a winner gift but no finisher gift makes
        // winnerGift VISIBLE showing that gift, and finisherGift GONE with setGift(null).
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.winnerGift
                    itemWinnerGift = item.getWinnerGift();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.iconUrl
                    itemIconUrl = item.getIconUrl();
                    // read item.finisherGift
                    itemFinisherGift = item.getFinisherGift();
                }


                // read item.winnerGift != null
                ItemWinnerGiftNotNull = (itemWinnerGift) != (null);
                // read item.finisherGift != null
                ItemFinisherGiftNotNull = (itemFinisherGift) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(ItemWinnerGiftNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(ItemFinisherGiftNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.winnerGift != null ? View.VISIBLE : View.GONE
                itemWinnerGiftVisibility = ((ItemWinnerGiftNotNull) ? (View.VISIBLE) : (View.GONE));
                // read item.finisherGift != null ? View.VISIBLE : View.GONE
                itemFinisherGiftVisibility = ((ItemFinisherGiftNotNull) ? (View.VISIBLE) : (View.GONE));
        }
        // The same mask gates writing, so a pass with no dirty bits, such as a second
        // executeBindings with nothing changed, touches no view.
        if ((dirtyFlags & 0x3L) != 0) {

            // setHtml and loadImage are still called with null values when the item is null,
            // rather than being skipped.
            com.galvimex.andmaraphon.utils.BindingUtilsKt.setHtml(this.description, itemSubtitle);
            this.finisherGift.setVisibility(itemFinisherGiftVisibility);
            this.finisherGift.setGift(itemFinisherGift);
            com.galvimex.andmaraphon.utils.BindingUtilsKt.loadImage(this.icon, itemIconUrl);
            this.winnerGift.setVisibility(itemWinnerGiftVisibility);
            this.winnerGift.setGift(itemWinnerGift);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
