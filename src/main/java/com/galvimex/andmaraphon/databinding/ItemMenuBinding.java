/*
 * Holds typed references to the icon and label views of the item_menu layout, together with the
 * BottomMenuItem they display, and provides static entry points that inflate or bind that layout.
 * Each inflate and bind overload without a component argument forwards to its component-taking
 * twin with DataBindingUtil's default component. That twin passes R.layout.item_menu to
 * ViewDataBinding, which returns the concrete binding. The view fields are fixed in the
 * constructor, and the shown item only changes through the abstract setMenuItem.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.menu.BottomMenuItem;

public abstract class ItemMenuBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Current item, returned as is by getMenuItem; it may be null, in which case the views receive
   * default values on the next bind.
   */
  @Bindable
  protected BottomMenuItem mMenuItem;

  public final ImageView image;
  public final TextView text;
  protected ItemMenuBinding(final Object bindingComponent, View root, final int localFieldCount, final ImageView image, final TextView text) {
      super(bindingComponent, root, localFieldCount);
      this.image = image;
      this.text = text;
  }



  public BottomMenuItem getMenuItem() {
    return mMenuItem;
  }

  /**
   * Implementations record the item and schedule a rebind, so the views change on the next binding
   * pass rather than inside this call.
   */
  public abstract void setMenuItem(BottomMenuItem object);

  public static ItemMenuBinding inflate(LayoutInflater inflater, ViewGroup root,  boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      return androidx.databinding.ViewDataBinding.<ItemMenuBinding>inflateInternal(inflater, R.layout.item_menu, root, attachToRoot, component);
  }
  public static ItemMenuBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemMenuBinding inflate(LayoutInflater inflater, Object component) {
      // With a null parent and attachToRoot false, the layout's root is returned unattached, and
      // its layout params are not resolved against any parent.
      return androidx.databinding.ViewDataBinding.<ItemMenuBinding>inflateInternal(inflater, R.layout.item_menu, null, false, component);
  }
  public static ItemMenuBinding bind(View view) {
      return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemMenuBinding bind(View view, Object component) {
      // The cast relies on the view being the root of an item_menu layout.
      return (ItemMenuBinding) androidx.databinding.ViewDataBinding.bind(component, view, R.layout.item_menu);
  }
}
