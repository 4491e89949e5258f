/*
 * Abstract binding for the trophy announcement row. It holds the image and title views and the
 * bound trophy. Its static inflate and bind methods all pass R.layout.item_announcement to
 * ViewDataBinding's inflateInternal or bind, optionally with the default component. The trophy
 * setter is left to the subclass, which also schedules the rebind.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.badges.Trophy;

/**
 * Binding for R.layout.item_announcement: a row announcing a trophy with its image and title.
 */
public abstract class ItemAnnouncementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * The announced trophy, possibly null; a null trophy shows no image and no title.
   */
  @Bindable
  protected Trophy mTrophy;

  /**
   * The views come from the subclass's mapBindings slots, and the count of observable local fields
   * is passed through to ViewDataBinding unchanged.
   */
  protected ItemAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
  }

  /**
   * ItemAnnouncementBindingImpl implements this: it stores the trophy, marks it dirty and requests
   * a rebind. The views update in a later pass, not inside this call.
   */
  public abstract void setTrophy(@Nullable Trophy trophy);

  @Nullable
  public Trophy getTrophy() {
    return mTrophy;
  }

  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root, but the return value is still the row's
    // binding, not the parent.
    return ViewDataBinding.<ItemAnnouncementBinding>inflateInternal(inflater, R.layout.item_announcement, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the row's root layout params are not resolved against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAnnouncementBinding>inflateInternal(inflater, R.layout.item_announcement, null, false, component);
  }

  @NonNull
  public static ItemAnnouncementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemAnnouncementBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAnnouncementBinding)bind(component, view, R.layout.item_announcement);
  }
}
