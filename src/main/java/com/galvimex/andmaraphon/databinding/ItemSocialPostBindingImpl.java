/*
 * Renders a SocialFeed item into the item_social_post card: author name, avatar, content text,
 * content photo, date, and a play button shown only for videos. setItem and invalidateAll mark
 * bits in mDirtyFlags under the lock and request a rebind. executeBindings snapshots and clears
 * them, reads the item's four fields once, and rewrites all seven views when bit 0x1 or 0x2 is
 * set. The content and date adapters receive the whole item, possibly null, while the image
 * loaders receive only URLs.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSocialPostBindingImpl extends ItemSocialPostBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no includes and no id table, the root and all seven views are located through their
        // binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemSocialPostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the card root at index 0 and the seven views at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemSocialPostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        // Every view was located by tag, so each has its binding tag cleared once it is captured.
        this.authorName.setTag(null);
        this.btnPlay.setTag(null);
        this.content.setTag(null);
        this.contentPhoto.setTag(null);
        this.date.setTag(null);
        this.icon.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending item bit with 0x2, which still passes the 0x3 mask, so the
                // next pass redraws the whole card.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag word, from a set or from an invalidate, counts as a pending
            // binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the only variable id routed to setItem; any other id returns false and leaves the
        // item as it was.
        if (8 == variableId) {
            setItem((com.galvimex.andmaraphon.bo.social.SocialFeed) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galvimex.andmaraphon.bo.social.SocialFeed Item) {
        // The item is stored before the flag is set, so the scheduled pass sees the new post.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told about property id 8 before the rebind is requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing here reacts to field changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the same lock means a setItem during the pass leaves
            // fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImageContent = null;
        java.lang.String itemUserPhoto = null;
        int itemIsVideoViewVISIBLEViewGONE = 0;
        com.galvimex.andmaraphon.bo.social.SocialFeed item = mItem;
        java.lang.String itemAuthorName = null;
        boolean itemIsVideo = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both URLs and the author name null and treats the post as not
                // a video.
                if (item != null) {
                    // read item.isVideo
                    itemIsVideo = item.isVideo();
                    // read item.imageContent
                    itemImageContent = item.getImageContent();
                    // read item.userPhoto
                    itemUserPhoto = item.getUserPhoto();
                    // read item.authorName
                    itemAuthorName = item.getAuthorName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsVideo) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.isVideo ? View.VISIBLE : View.GONE
                itemIsVideoViewVISIBLEViewGONE = ((itemIsVideo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authorName, itemAuthorName);
            this.btnPlay.setVisibility(itemIsVideoViewVISIBLEViewGONE);
            // The item itself, not a single field, is passed, so the adapter chooses what to read
            // from it.
            com.galvimex.andmaraphon.utils.BindingUtilsKt.setSocialText(this.content, item);
            com.galvimex.andmaraphon.utils.BindingUtilsKt.loadSocial(this.contentPhoto, itemImageContent);
            com.galvimex.andmaraphon.utils.BindingUtilsKt.setSocialDate(this.date, item);
            com.galvimex.andmaraphon.utils.BindingUtilsKt.setSocialDate(this.icon, item);
            com.galvimex.andmaraphon.utils.BindingUtilsKt.loadProfile(this.imageView, itemUserPhoto);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.isVideo ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.isVideo ? View.VISIBLE : View.GONE
    flag mapping end*/
}
