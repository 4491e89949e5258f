/*
 * Abstract data binding for list_item_profile_rankings_individual. It exposes that row's nine
 * views and holds a bindable ProfileRankingsIndividualRankingsViewState item. Subclasses implement
 * setItem to store the item and rebind the views from it. The static inflate and bind overloads
 * without a component forward to the matching overloads with DataBindingUtil's default component,
 * which pass this layout's id to the data binding library to build the concrete instance.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsIndividualRankingsViewState;
import com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ListItemProfileRankingsIndividualBinding extends ViewDataBinding {

  /**
   * A CaptainBadgeView from the profile view package, held so callers can reach it without a
   * lookup.
   */
  @NonNull
  public final CaptainBadgeView captainBadge;

  @NonNull
  public final Space captainBadgeAnchor;

  @NonNull
  public final TextView compareButton;

  @NonNull
  public final TextView name;

  /**
   * A CircleImageView from the de.hdodenhof library, so any image shown here is drawn clipped to a
   * circle.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView result;

  @NonNull
  public final Space shieldAnchor;

  @NonNull
  public final ImageView shieldIcon;

  /**
   * Written only through the subclass's setItem; getItem returns the last value set, which is null
   * until then or after setItem(null).
   */
  @Bindable
  protected ProfileRankingsIndividualRankingsViewState mItem;

  /**
   * All nine views arrive in alphabetical order of their field names; a subclass must pass its
   * slots in this same order or views get swapped.
   */
  protected ListItemProfileRankingsIndividualBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CaptainBadgeView captainBadge, Space captainBadgeAnchor,
      TextView compareButton, TextView name, CircleImageView profileImage, TextView rank,
      TextView result, Space shieldAnchor, ImageView shieldIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captainBadge = captainBadge;
    this.captainBadgeAnchor = captainBadgeAnchor;
    this.compareButton = compareButton;
    this.name = name;
    this.profileImage = profileImage;
    this.rank = rank;
    this.result = result;
    this.shieldAnchor = shieldAnchor;
    this.shieldIcon = shieldIcon;
  }

  /**
   * Implementations must store the item and also mark the binding dirty and request a rebind, or
   * the row keeps its old content.
   */
  public abstract void setItem(@Nullable ProfileRankingsIndividualRankingsViewState item);

  @Nullable
  public ProfileRankingsIndividualRankingsViewState getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemProfileRankingsIndividualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; root must be non-null when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProfileRankingsIndividualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id must match the one in bind so both paths produce this binding type.
    return ViewDataBinding.<ListItemProfileRankingsIndividualBinding>inflateInternal(inflater, R.layout.list_item_profile_rankings_individual, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemProfileRankingsIndividualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProfileRankingsIndividualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches the view.
    return ViewDataBinding.<ListItemProfileRankingsIndividualBinding>inflateInternal(inflater, R.layout.list_item_profile_rankings_individual, null, false, component);
  }

  @NonNull
  public static ListItemProfileRankingsIndividualBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProfileRankingsIndividualBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from list_item_profile_rankings_individual, or the cast on the library's
    // result fails.
    return (ListItemProfileRankingsIndividualBinding)bind(component, view, R.layout.list_item_profile_rankings_individual);
  }
}
