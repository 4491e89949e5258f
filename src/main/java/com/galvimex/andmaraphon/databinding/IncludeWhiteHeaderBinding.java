package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

/**
 * Binding for R.layout.include_white_header: a header on a white background holding the
 * toolbar. It declares no variables; callers set the navigation click on the toolbar.
 */
public abstract class IncludeWhiteHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  protected IncludeWhiteHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static IncludeWhiteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static IncludeWhiteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeWhiteHeaderBinding>inflateInternal(inflater, R.layout.include_white_header, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeWhiteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static IncludeWhiteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeWhiteHeaderBinding>inflateInternal(inflater, R.layout.include_white_header, null, false, component);
  }

  @NonNull
  public static IncludeWhiteHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static IncludeWhiteHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeWhiteHeaderBinding)bind(component, view, R.layout.include_white_header);
  }
}
