/*
 * Data-binding base for a dialog list row showing one EnterpriseGroup: a single TextView text1 and
 * a bindable item. The inflate overloads create list_item_dialog_group and the bind overloads wrap
 * an existing view. The no-component overloads pass DataBindingUtil's default component. setItem
 * is abstract, so writing the item into text1 is left to the binding class registered for this
 * layout.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.rankings.EnterpriseGroup;

public abstract class ListItemDialogGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView text1;

  /**
   * Last group given to setItem, returned by getItem; null until set.
   */
  @Bindable
  protected EnterpriseGroup mItem;

  /**
   * text1 arrives already resolved from the inflated layout.
   */
  protected ListItemDialogGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text1 = text1;
  }

  public abstract void setItem(@Nullable EnterpriseGroup item);

  @Nullable
  public EnterpriseGroup getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemDialogGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot passes through, so root receives the row only when it is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDialogGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemDialogGroupBinding>inflateInternal(inflater, R.layout.list_item_dialog_group, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemDialogGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDialogGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate: no parent, so no parent layout params are applied.
    return ViewDataBinding.<ListItemDialogGroupBinding>inflateInternal(inflater, R.layout.list_item_dialog_group, null, false, component);
  }

  public static ListItemDialogGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemDialogGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from list_item_dialog_group.
    return (ListItemDialogGroupBinding)bind(component, view, R.layout.list_item_dialog_group);
  }
}
