/*
 * Holds the title text view and a bindable title string for the comparison section header. It also
 * offers static inflate and bind entry points for R.layout.item_stats_comparison_title. setTitle
 * is abstract, so refreshing the view from mTitle is left to a subclass; getTitle returns the
 * stored field.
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

/**
 * Binding for R.layout.item_stats_comparison_title: a section title of the statistics comparison.
 */
public abstract class ItemStatsComparisonTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * The title text, possibly null.
   */
  @Bindable
  protected String mTitle;

  /**
   * The final title field ties this binding to one text view for its whole lifetime.
   */
  protected ItemStatsComparisonTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * The parent supplies layout parameters; with attachToRoot true, the inflated view is also added
   * to it.
   */
  @NonNull
  public static ItemStatsComparisonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemStatsComparisonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding the library creates, and the cast assumes it is this
    // class.
    return ViewDataBinding.<ItemStatsComparisonTitleBinding>inflateInternal(inflater, R.layout.item_stats_comparison_title, root, attachToRoot, component);
  }

  /**
   * Without a parent, the view is created detached and with no container layout parameters.
   */
  @NonNull
  public static ItemStatsComparisonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemStatsComparisonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemStatsComparisonTitleBinding>inflateInternal(inflater, R.layout.item_stats_comparison_title, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating new views.
   */
  @NonNull
  public static ItemStatsComparisonTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemStatsComparisonTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemStatsComparisonTitleBinding)bind(component, view, R.layout.item_stats_comparison_title);
  }
}
