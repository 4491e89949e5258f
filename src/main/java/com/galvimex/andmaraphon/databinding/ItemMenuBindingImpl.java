/*
 * Pushes a BottomMenuItem's icon, label, notification count and colors into the item_menu views.
 * setMenuItem and invalidateAll OR a bit into mDirtyFlags under the object lock and then request a
 * rebind. executeBindings later snapshots and clears those bits, reads the item's three fields
 * once, and rewrites all six view properties whenever either bit is set. A null item yields icon
 * 0, text 0, count "0", and false passed to the badge's visibility adapter.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMenuBindingImpl extends ItemMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 4 slots: the root at index 0, the image at 1, the count TextView
        // at 2 and the label at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The tags were only needed to locate the views during mapBindings, so they are cleared
        // once each view has been captured.
        this.image.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.text.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can find this
        // instance.
        setRootTag(root);
        // Marks the binding dirty, so the first pass fills the views even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces the all-ones initial value and any pending item bit; 0x2
                // alone still passes the 0x3 mask in executeBindings, so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x2 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the only variable id handled here; any other id leaves the state untouched and
        // returns false.
        if (9 == variableId) {
            setMenuItem((com.galvimex.andmaraphon.ui.menu.BottomMenuItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMenuItem(@Nullable com.galvimex.andmaraphon.ui.menu.BottomMenuItem MenuItem) {
        // The field is written before the flag and the rebind request, so the pass that follows
        // reads the new item.
        this.mMenuItem = MenuItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and there is nothing
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a set that arrives mid-pass leaves fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int menuItemNotificationNumber = 0;
        java.lang.String menuItemNotificationNumberInt = null;
        int menuItemIcon = 0;
        com.galvimex.andmaraphon.ui.menu.BottomMenuItem menuItem = mMenuItem;
        int menuItemText = 0;
        boolean MenuItemNotificationNumberGreaterThan0MenuItemNotificationNumber0 = false;

        // Mask 0x3 covers both the item bit and the invalidate bit, so either path recomputes
        // every value.
        if ((dirtyFlags & 0x3L) != 0) {



                if (menuItem != null) {
                    // read menuItem.notificationNumber
                    menuItemNotificationNumber = menuItem.getNotificationNumber();
                    // read menuItem.icon
                    menuItemIcon = menuItem.getIcon();
                    // read menuItem.text
                    menuItemText = menuItem.getText();
                }


                // read String.valueOf(menuItem.notificationNumber)
                menuItemNotificationNumberInt = java.lang.String.valueOf(menuItemNotificationNumber);


                // read (menuItem.notificationNumber) > (0)
                MenuItemNotificationNumberGreaterThan0MenuItemNotificationNumber0 = (menuItemNotificationNumber) > (0);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.image.setImageResource(menuItemIcon);
            // The color adapters receive the whole item, which may be null, rather than a single
            // field.
            com.galvimex.andmaraphon.utils.BindingUtilsKt.setImageColor(this.image, menuItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, menuItemNotificationNumberInt);
            com.galvimex.andmaraphon.utils.BindingUtilsKt.setVisibility(this.mboundView2, MenuItemNotificationNumberGreaterThan0MenuItemNotificationNumber0);
            // menuItemText is an int, so this TextView overload treats it as a string resource id.
            this.text.setText(menuItemText);
            com.galvimex.andmaraphon.utils.BindingUtilsKt.setTextColor(this.text, menuItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menuItem
        flag 1 (0x2L): null
    flag mapping end*/
}
