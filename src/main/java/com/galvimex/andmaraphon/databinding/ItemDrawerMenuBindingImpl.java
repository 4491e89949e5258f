/*
 * Binds a drawer menu row to its item: setItem stores the item and marks bit 0 dirty, and the next
 * pass reads its text resource, selected state and notifications count. The title TextView gets
 * the text and the selected state, and the second TextView shows the count as a string and is
 * visible only for counts above zero. The icon is found by id and exposed through the superclass
 * but is not set here. invalidateAll, run from the constructor, marks bit 1 so the first pass runs
 * even without an item.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;

public class ItemDrawerMenuBindingImpl extends ItemDrawerMenuBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the icon is looked up by id, into slot 3; slots 1 and 2 are the two bound text views,
    // found by their tags.
    sViewsWithIds.put(R.id.icon, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  @NonNull
  private final android.widget.TextView mboundView2;

  public ItemDrawerMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemDrawerMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Variable id 8 is the item; any other id is left unset and reported with false.
    if (8 == variableId) {
      setItem((com.galvimex.andmaraphon.ui.menu.DrawerMenuItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.galvimex.andmaraphon.ui.menu.DrawerMenuItem Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners under the same id 8, then schedules the pass that reads the item.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.galvimex.andmaraphon.ui.menu.DrawerMenuItem item = mItem;
    int itemText = 0;
    boolean itemIsSelected = false;
    int itemNotificationsNumber = 0;
    java.lang.String notificationsNumberStr = null;
    int notificationsVisibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        // A null item leaves text 0, not selected and count 0, so the count view is hidden and the
        // title text is left untouched.
        if (item != null) {
            // read item.text
            itemText = item.getText();
            // read item.isSelected
            itemIsSelected = item.isSelected();
            // read item.notificationsNumber
            itemNotificationsNumber = item.getNotificationsNumber();
        }
        // read item.notificationsNumber > 0
        boolean hasNotifications = itemNotificationsNumber > 0;
        if((dirtyFlags & 0x3L) != 0) {
            if(hasNotifications) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        // read String.valueOf(item.notificationsNumber)
        notificationsNumberStr = java.lang.String.valueOf(itemNotificationsNumber);
        // A count of 3 gives "3" and VISIBLE; a count of 0 or less gives GONE, though the string,
        // such as "0", is still written.
        notificationsVisibility = hasNotifications ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The text is a string resource; 0 (no item yet) leaves the text as it is.
      if (itemText != 0) {
        this.mboundView1.setText(itemText);
      }
      // The selected state is written on every pass, so a reused row loses an earlier selection
      // when the new item is not selected.
      this.mboundView1.setSelected(itemIsSelected);
      // Goes through the binding adapter, which skips the write when the shown text already
      // matches.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, notificationsNumberStr);
      this.mboundView2.setVisibility(notificationsVisibility);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
      flag 2 (0x4L): item.notificationsNumber > 0 ? View.VISIBLE : View.GONE == false
      flag 3 (0x8L): item.notificationsNumber > 0 ? View.VISIBLE : View.GONE == true
    flag mapping end*/
}
