/*
 * Holds typed references to the add button, image and name views of the item_sport_app_added
 * layout, together with two bindable values: a SportApp and a boxed Boolean background flag.
 * Static factories inflate or bind that layout. Overloads without a component forward to the
 * component-taking ones with DataBindingUtil's default component, and those pass
 * R.layout.item_sport_app_added to ViewDataBinding. Both values change only through their abstract
 * setters, and the getters return them as stored.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.sportapps.SportApp;

public abstract class ItemSportAppAddedBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The app currently shown, returned unchanged by getSportApp; it may be null.
   */
  @Bindable
  protected SportApp mSportApp;
  /**
   * A boxed Boolean, so it can be null as well as true or false; a caller that unboxes the result
   * of getOnWhiteBg gets a NullPointerException when it is null.
   */
  @Bindable
  protected Boolean mOnWhiteBg;

  public final FrameLayout addButton;
  public final AppCompatImageView sportAppImage;
  public final AppCompatTextView sportAppName;
  /**
   * The three views are fixed here in alphabetical order of their field names and never
   * reassigned.
   */
  protected ItemSportAppAddedBinding(final Object bindingComponent, View root, final int localFieldCount, final FrameLayout addButton, final AppCompatImageView sportAppImage, final AppCompatTextView sportAppName) {
      super(bindingComponent, root, localFieldCount);
      this.addButton = addButton;
      this.sportAppImage = sportAppImage;
      this.sportAppName = sportAppName;
  }



  public SportApp getSportApp() {
    return mSportApp;
  }

  /**
   * Implementations record the app and schedule a rebind, so the views update on the next binding
   * pass rather than immediately.
   */
  public abstract void setSportApp(SportApp object);



  public Boolean getOnWhiteBg() {
    return mOnWhiteBg;
  }

  /**
   * Stores the background flag through the subclass, so the binding can apply it on its next pass.
   */
  public abstract void setOnWhiteBg(Boolean object);

  public static ItemSportAppAddedBinding inflate(LayoutInflater inflater, ViewGroup root,  boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemSportAppAddedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      // When attachToRoot is true the inflated layout is added to root, and the root parameter
      // must then be non-null.
      return androidx.databinding.ViewDataBinding.<ItemSportAppAddedBinding>inflateInternal(inflater, R.layout.item_sport_app_added, root, attachToRoot, component);
  }
  public static ItemSportAppAddedBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemSportAppAddedBinding inflate(LayoutInflater inflater, Object component) {
      // A null parent with attachToRoot false returns the layout's root detached.
      return androidx.databinding.ViewDataBinding.<ItemSportAppAddedBinding>inflateInternal(inflater, R.layout.item_sport_app_added, null, false, component);
  }
  public static ItemSportAppAddedBinding bind(View view) {
      return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemSportAppAddedBinding bind(View view, Object component) {
      // The cast succeeds only if the view is the root of an item_sport_app_added layout.
      return (ItemSportAppAddedBinding) androidx.databinding.ViewDataBinding.bind(component, view, R.layout.item_sport_app_added);
  }
}
