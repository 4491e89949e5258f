/*
 * Fills a training row from a UserTraining and forwards favourite button clicks to a handler.
 * setItem and setHandler set flags 0x1 and 0x2 and request a rebind. executeBindings reads and
 * clears the flags under the lock, writes the name and description, marks the button selected for
 * a favourite, and attaches the click listener on a full pass (flag 0x4). A click reads the
 * current item and handler at that moment, so a handler set later still receives clicks without a
 * rebind.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;

public class ItemTrainingBindingImpl extends ItemTrainingBinding implements com.galvimex.andmaraphon.generated.callback.OnClickListener.Listener {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public ItemTrainingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // There are four slots: 0 is the card root, 1 the name, 2 the description and 3 the favourite
    // button. The private constructor passes them to the base in the order description, button,
    // name.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemTrainingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.description.setTag(null);
    this.favoriteButton.setTag(null);
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.name.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.galvimex.andmaraphon.generated.callback.OnClickListener(this, 1);
    // Runs after mCallback1 is built, so the first pass (flag 0x4) attaches a non-null listener to
    // the button.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-rebind bit; it reaches every branch of executeBindings, since both masks
        // 0x5 and 0x4 contain it.
        mDirtyFlags = 0x4L;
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
    // Id 8 goes to setItem and id 4 to setHandler; any other id returns false.
    if (8 == variableId) {
      setItem((com.galvimex.andmaraphon.ui.trainings.UserTraining) variable);
    }
    else if (4 == variableId) {
      setHandler((com.galvimex.andmaraphon.ui.trainings.TrainingFavoriteButtonClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.galvimex.andmaraphon.ui.trainings.UserTraining Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setHandler(@Nullable com.galvimex.andmaraphon.ui.trainings.TrainingFavoriteButtonClickListener Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      // The rebind that follows changes no view, because executeBindings masks 0x2 out; clicks
      // read the handler straight from mHandler.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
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
      // Copied and then zeroed under the lock, so a setter called during this pass leaves its bit
      // for the next one.
      mDirtyFlags = 0;
    }
    com.galvimex.andmaraphon.ui.trainings.UserTraining item = mItem;
    java.lang.String itemName = null;
    java.lang.String itemDescription = null;
    boolean itemFavorite = false;

    // 0x5: the item changed or everything was invalidated. A new handler alone changes no view.
    if ((dirtyFlags & 0x5L) != 0) {
      // For a null item, the strings stay null and the favourite flag stays false, so the button
      // is shown unselected.
      if (item != null) {
        // read item.name
        itemName = item.getName();
        // read item.description
        itemDescription = item.getDescription();
        // read item.isFavorite
        itemFavorite = item.isFavorite();
      }
    }
    // The click listener is attached only on a full rebind.
    if ((dirtyFlags & 0x4L) != 0) {
      this.favoriteButton.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, itemDescription);
      // The button shows its selected state for a favourite training.
      this.favoriteButton.setSelected(itemFavorite);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemName);
    }
  }

  /**
   * The sourceId is not checked, since this binding creates only one click listener; the item may
   * be null, and the handler then receives null.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    com.galvimex.andmaraphon.ui.trainings.UserTraining item = mItem;
    com.galvimex.andmaraphon.ui.trainings.TrainingFavoriteButtonClickListener handler = mHandler;
    // Nothing happens while no handler is set.
    if (handler != null) {
      handler.onClick(item);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): handler
      flag 2 (0x4L): null
    flag mapping end*/
}
