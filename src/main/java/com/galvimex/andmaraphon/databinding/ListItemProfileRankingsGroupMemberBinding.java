/*
 * Abstract data binding for list_item_profile_rankings_group_member. It exposes the name, rank and
 * result TextViews and holds a bindable ProfileRankingsGroupRankingsViewState item, the same state
 * type the group row uses. Subclasses implement setItem to store the item and trigger a rebind
 * that copies its strings into the views. The static inflate and bind overloads without a
 * component forward to the matching overloads with DataBindingUtil's default component, which hand
 * this layout's id to the library.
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
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsGroupRankingsViewState;

public abstract class ListItemProfileRankingsGroupMemberBinding extends ViewDataBinding {

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView result;

  /**
   * Written by the subclass's setItem; getItem returns the last value set, which is null until
   * then or after setItem(null).
   */
  @Bindable
  protected ProfileRankingsGroupRankingsViewState mItem;

  /**
   * The view arguments must stay in the order the subclass passes its binding slots, or name, rank
   * and result get swapped.
   */
  protected ListItemProfileRankingsGroupMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView name, TextView rank, TextView result) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.rank = rank;
    this.result = result;
  }

  /**
   * Implementations must also mark the binding dirty and request a rebind, or the views keep their
   * old text.
   */
  public abstract void setItem(@Nullable ProfileRankingsGroupRankingsViewState item);

  @Nullable
  public ProfileRankingsGroupRankingsViewState getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemProfileRankingsGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; root must be non-null when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProfileRankingsGroupMemberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id must match the one used by bind, so both paths produce this binding type.
    return ViewDataBinding.<ListItemProfileRankingsGroupMemberBinding>inflateInternal(inflater, R.layout.list_item_profile_rankings_group_member, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemProfileRankingsGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProfileRankingsGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches the view.
    return ViewDataBinding.<ListItemProfileRankingsGroupMemberBinding>inflateInternal(inflater, R.layout.list_item_profile_rankings_group_member, null, false, component);
  }

  @NonNull
  public static ListItemProfileRankingsGroupMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProfileRankingsGroupMemberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from list_item_profile_rankings_group_member, or the cast on the
    // library's result fails.
    return (ListItemProfileRankingsGroupMemberBinding)bind(component, view, R.layout.list_item_profile_rankings_group_member);
  }
}
