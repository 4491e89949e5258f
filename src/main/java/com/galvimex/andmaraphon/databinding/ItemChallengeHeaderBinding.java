/*
 * Gives typed access to the three AppCompatTextView views of the item_challenge_header layout.
 * There are no bindable variables, so callers set the text on these fields themselves. Overloads
 * without a component forward DataBindingUtil's default component to the overloads that either
 * inflate R.layout.item_challenge_header, under a parent or detached, or wrap a view tree that
 * already exists.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public abstract class ItemChallengeHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView numberLeft;

  @NonNull
  public final AppCompatTextView numberRight;

  /**
   * Only stores the view references it receives. The base constructor gets the binding component,
   * the root and the local field count as passed.
   */
  protected ItemChallengeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView name, AppCompatTextView numberLeft, AppCompatTextView numberRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.numberLeft = numberLeft;
    this.numberRight = numberRight;
  }

  @NonNull
  public static ItemChallengeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated header is added to root or only sized by root's
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChallengeHeaderBinding>inflateInternal(inflater, R.layout.item_challenge_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChallengeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached header view.
    return ViewDataBinding.<ItemChallengeHeaderBinding>inflateInternal(inflater, R.layout.item_challenge_header, null, false, component);
  }

  @NonNull
  public static ItemChallengeHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a header view that was inflated elsewhere. The cast depends on bind returning the
    // binding for R.layout.item_challenge_header.
    return (ItemChallengeHeaderBinding)bind(component, view, R.layout.item_challenge_header);
  }
}
