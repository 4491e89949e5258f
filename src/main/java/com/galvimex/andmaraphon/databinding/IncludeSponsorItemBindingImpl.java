/*
 * Fills a sponsor item view from a Gift: the name goes to one text view, the winners go into a
 * formatted subtitle, and the image URL goes to the image view. setItem stores the gift, sets bit
 * 0x1 and asks for a rebind. invalidateAll sets 0x2. executeBindings takes and clears the flags
 * under the lock and, when either bit is set, reads the gift once and writes all four view
 * properties together. A null gift clears the name, loads a null URL and hides the subtitle.
 */
package com.galvimex.andmaraphon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.challenges.Gift;
import com.galvimex.andmaraphon.utils.BindingUtilsKt;

public class IncludeSponsorItemBindingImpl extends IncludeSponsorItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is used, so all views, including the image, are found through their binding
        // tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public IncludeSponsorItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the two text views and the image view in slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeSponsorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // The image tag is cleared once the view is captured, like the other tagged views, so it
        // is not matched again.
        this.sponsorItemImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is a full refresh; it matches the 0x3 mask just as a pending item change
                // does.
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
        // 8: item
        if (8 == variableId) {
            setItem((Gift) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable Gift Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any full-refresh bit already pending.
            mDirtyFlags |= 0x1L;
        }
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
            // The flags are copied and cleared in one locked step, so an item set during the view
            // updates starts a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Gift item = mItem;
        // These defaults are what the views get when the item is null: null texts, a null URL and
        // a subtitle that is hidden.
        String itemWinners = null;
        String itemImageUrl = null;
        String challengeDetailGiftSubtitleFormatAndroidItemWinners = null;
        String itemName = null;
        int itemWinnersVisibility = 0;

        // 0x3 covers an item change (0x1) and a full refresh (0x2), so a pass with either bit
        // rebuilds every view.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.winners
                    itemWinners = item.getWinners();
                    // read item.name
                    itemName = item.getName();
                }

            boolean itemWinnersIsNotNull = itemWinners != null;
            // The subtitle string is formatted even when winners is null, but the visibility
            // computed next hides the view in that case.
            challengeDetailGiftSubtitleFormatAndroidItemWinners = mboundView2.getResources().getString(R.string.challenge_details_gift_subtitle_format_android, itemWinners);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemWinnersIsNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // subtitle is hidden when there are no winners
            itemWinnersVisibility = ((itemWinnersIsNotNull) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The name, the subtitle visibility, the subtitle text and the image load are updated
            // together under the same condition.
            TextViewBindingAdapter.setText(this.mboundView1, itemName);
            this.mboundView2.setVisibility(itemWinnersVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, challengeDetailGiftSubtitleFormatAndroidItemWinners);
            // The URL is passed as read from the item, which is null when the item is null;
            // loadImage decides what to show then.
            BindingUtilsKt.loadImage(this.sponsorItemImage, itemImageUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
