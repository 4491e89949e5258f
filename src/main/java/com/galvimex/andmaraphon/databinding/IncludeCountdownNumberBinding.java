/*
 * Holds two bindable strings, a value and a title, for a countdown number layout on top of the
 * data-binding base class, and declares no view fields. The getters return the stored strings
 * directly, while the abstract setters leave storage and view updates to a subclass. Each inflate
 * or bind overload without a component fills in DataBindingUtil's default component. All of them
 * pass the include_countdown_number layout id to the base class.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public abstract class IncludeCountdownNumberBinding extends ViewDataBinding {
  /**
   * Null until a setter writes it; getValue returns whatever was last stored.
   */
  @Bindable
  protected String mValue;

  @Bindable
  protected String mTitle;

  /**
   * No views are passed up, so callers reach the layout's views only through the base class's
   * getRoot.
   */
  protected IncludeCountdownNumberBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public String getValue() {
    return mValue;
  }

  public abstract void setValue(@Nullable String value);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @NonNull
  public static IncludeCountdownNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root and attachToRoot go unchanged to the base inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCountdownNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeCountdownNumberBinding>inflateInternal(inflater, R.layout.include_countdown_number, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeCountdownNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCountdownNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<IncludeCountdownNumberBinding>inflateInternal(inflater, R.layout.include_countdown_number, null, false, component);
  }

  public static IncludeCountdownNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCountdownNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's result to this type, throwing ClassCastException for any other
    // binding type.
    return (IncludeCountdownNumberBinding)bind(component, view, R.layout.include_countdown_number);
  }
}
