/*
 * Wraps the item_challenge_list layout and exposes its single RecyclerView, with no bindable
 * variables, so callers configure the list through that field. Overloads without a component pass
 * DataBindingUtil's default component on to the overloads that do the work. Those either inflate
 * R.layout.item_challenge_list, attached to a parent or not, or bind to a view tree that already
 * exists.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andmaraphon.R;

public abstract class ItemChallengeListBinding extends ViewDataBinding {
  /**
   * The only view field. Its adapter and layout manager are left for the caller to set.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected ItemChallengeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ItemChallengeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated list is added to root. With false, root is used only
    // for layout params.
    return ViewDataBinding.<ItemChallengeListBinding>inflateInternal(inflater, R.layout.item_challenge_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChallengeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the returned view is detached.
    return ViewDataBinding.<ItemChallengeListBinding>inflateInternal(inflater, R.layout.item_challenge_list, null, false, component);
  }

  @NonNull
  public static ItemChallengeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeListBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses views that were inflated earlier. The cast relies on bind returning the binding for
    // R.layout.item_challenge_list.
    return (ItemChallengeListBinding)bind(component, view, R.layout.item_challenge_list);
  }
}
