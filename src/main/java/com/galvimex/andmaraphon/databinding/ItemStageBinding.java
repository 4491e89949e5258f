/*
 * Declares the view fields and bindable state for the session card layout, together with the
 * static ways to obtain a binding. The inflate overloads create the views from
 * R.layout.item_stage, while bind wraps a view already inflated from it. The setters are abstract,
 * so storing an item or callbacks and refreshing the views is left to a subclass. The getters only
 * return the stored fields.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.trainings.TrainingDetailsFragment;
import com.galvimex.andmaraphon.ui.trainings.trainings.SessionViewState;

/**
 * Binding for R.layout.item_stage: a training session card with its title, description, finish
 * check box, favourite mark and calendar button. The week header is set by the caller.
 */
public abstract class ItemStageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addToCalendar;

  @NonNull
  public final CheckBox checkFinished;

  @NonNull
  public final View colorBar;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final TextView title;

  /**
   * The session of this card, possibly null.
   */
  @Bindable
  protected SessionViewState mItem;

  /**
   * Receives the calendar clicks and the finished toggles; read when an event fires.
   */
  @Bindable
  protected TrainingDetailsFragment.SessionCallbacks mCallbacks;

  /**
   * The view references are assigned once and are final, so each binding stays tied to the views
   * of one inflated layout; _localFieldCount goes to the base class, which uses it for the
   * observable fields it tracks.
   */
  protected ItemStageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addToCalendar, CheckBox checkFinished, View colorBar, TextView description,
      ImageView favoriteIcon, AppCompatTextView header, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToCalendar = addToCalendar;
    this.checkFinished = checkFinished;
    this.colorBar = colorBar;
    this.description = description;
    this.favoriteIcon = favoriteIcon;
    this.header = header;
    this.title = title;
  }

  /**
   * The call goes to the subclass; getItem returns whatever that implementation stored in mItem.
   */
  public abstract void setItem(@Nullable SessionViewState item);

  @Nullable
  public SessionViewState getItem() {
    return mItem;
  }

  public abstract void setCallbacks(@Nullable TrainingDetailsFragment.SessionCallbacks callbacks);

  @Nullable
  public TrainingDetailsFragment.SessionCallbacks getCallbacks() {
    return mCallbacks;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the caller adds the
   * view itself, as for adapter rows.
   */
  @NonNull
  public static ItemStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the R.layout.item_stage id so the library builds the binding registered for that
    // layout, then casts the result to this type.
    return ViewDataBinding.<ItemStageBinding>inflateInternal(inflater, R.layout.item_stage, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view gets no layout parameters from a container until it is
   * added to one.
   */
  @NonNull
  public static ItemStageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemStageBinding>inflateInternal(inflater, R.layout.item_stage, null, false, component);
  }

  /**
   * Meant for a view already inflated from item_stage; the default component is used.
   */
  @NonNull
  public static ItemStageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemStageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to ItemStageBinding relies on the layout id passed with the view.
    return (ItemStageBinding)bind(component, view, R.layout.item_stage);
  }
}
