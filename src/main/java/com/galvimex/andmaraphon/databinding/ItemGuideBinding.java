/*
 * Declares the typed binding for the item_guide layout. It holds the name TextView and the
 * bindable TrainingGuide. Its static inflate and bind factories all end in ViewDataBinding's
 * lookup for R.layout.item_guide. A subclass supplies setItem and the pass that writes the views.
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
import com.galvimex.andmaraphon.bo.trainings.TrainingGuide;

/**
 * Binding for R.layout.item_guide: a training guide row showing the guide name.
 */
public abstract class ItemGuideBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view found in the inflated layout; it is never
   * reassigned.
   */
  @NonNull
  public final TextView name;

  /**
   * The guide of this row, read back by the list click listener.
   */
  @Bindable
  protected TrainingGuide mItem;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its list of watched observable
   * fields by it.
   */
  protected ItemGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  /**
   * Implementations store the guide and schedule a rebind, so the views change only after that
   * pass runs.
   */
  public abstract void setItem(@Nullable TrainingGuide item);

  @Nullable
  public TrainingGuide getItem() {
    return mItem;
  }

  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set in DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<ItemGuideBinding>inflateInternal(inflater, R.layout.item_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params until it is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGuideBinding>inflateInternal(inflater, R.layout.item_guide, null, false, component);
  }

  @NonNull
  public static ItemGuideBinding bind(@NonNull View view) {
    // Expects a view that was inflated from item_guide.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an item_guide layout.
    return (ItemGuideBinding)bind(component, view, R.layout.item_guide);
  }
}
