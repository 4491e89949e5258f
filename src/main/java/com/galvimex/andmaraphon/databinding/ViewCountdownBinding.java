/*
 * Abstract data-binding holder for the countdown layout. It exposes the included days block, a
 * circular progress view and the time row, plus five bindable variables: day, hour, minute and
 * second as strings and showDays as a Boolean. The setters are abstract so the concrete subclass
 * can record each change and rebind, while each getter returns the last value set, or null before
 * any call. Every static inflate and bind overload resolves through ViewDataBinding helpers for
 * R.layout.view_countdown, the non-deprecated ones forwarding with DataBindingUtil's default
 * component.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import com.galvimex.andmaraphon.R;

public abstract class ViewCountdownBinding extends ViewDataBinding {
  @NonNull
  public final IncludeCountdownNumberBinding daysContainer;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final LinearLayout timeContainer;

  /**
   * The time parts are held as strings, so callers supply text already formatted for display.
   */
  @Bindable
  protected String mDay;

  @Bindable
  protected String mHour;

  @Bindable
  protected String mMinute;

  @Bindable
  protected String mSecond;

  /**
   * Boxed so it can be null; the concrete binding reads null as false.
   */
  @Bindable
  protected Boolean mShowDays;

  /**
   * The concrete subclass passes 1 as the local field count, for the observed daysContainer.
   */
  protected ViewCountdownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeCountdownNumberBinding daysContainer, CircleProgressView progressView,
      LinearLayout timeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.daysContainer = daysContainer;
    this.progressView = progressView;
    this.timeContainer = timeContainer;
  }

  public abstract void setDay(@Nullable String day);

  public abstract void setHour(@Nullable String hour);

  public abstract void setMinute(@Nullable String minute);

  public abstract void setSecond(@Nullable String second);

  public abstract void setShowDays(@Nullable Boolean showDays);

  @Nullable
  public String getSecond() {
    return mSecond;
  }

  @Nullable
  public String getMinute() {
    return mMinute;
  }

  @Nullable
  public String getHour() {
    return mHour;
  }

  @Nullable
  public String getDay() {
    return mDay;
  }

  @Nullable
  public Boolean getShowDays() {
    return mShowDays;
  }

  @NonNull
  public static ViewCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it, typed through the
    // generic argument.
    return ViewDataBinding.<ViewCountdownBinding>inflateInternal(inflater, R.layout.view_countdown, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root in a container
    // itself.
    return ViewDataBinding.<ViewCountdownBinding>inflateInternal(inflater, R.layout.view_countdown, null, false, component);
  }

  @NonNull
  public static ViewCountdownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCountdownBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the ViewDataBinding bind helper returning the binding registered for this
    // layout id.
    return (ViewCountdownBinding)bind(component, view, R.layout.view_countdown);
  }
}
