/*
 * Declares the typed views and the bindable item of the user's own ranking row, and the static
 * ways to obtain it. inflate creates the row from
 * R.layout.list_item_profile_rankings_individual_me through inflateInternal, and bind wraps a view
 * already inflated from that layout. The overloads without a component use
 * DataBindingUtil.getDefaultComponent. The subclass hands the views in through the constructor and
 * implements setItem, which writes the mItem that getItem returns.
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

/**
 * Typed views and the item variable for list_item_profile_rankings_individual_me, the current
 * user's own line of the individual rankings. It has the views of the other lines; no compare
 * click is wired on it.
 */
public abstract class ListItemProfileRankingsIndividualMeBinding extends ViewDataBinding {
  @NonNull
  public final CaptainBadgeView captainBadge;

  @NonNull
  public final Space captainBadgeAnchor;

  @NonNull
  public final TextView compareButton;

  @NonNull
  public final TextView name;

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
   * The ranking line of this row, possibly null.
   */
  @Bindable
  protected ProfileRankingsIndividualRankingsViewState mItem;

  /**
   * Stores the views passed up by the subclass. The fields are final, so a binding stays tied to
   * the one view tree it was created for. _localFieldCount is the number of observable fields the
   * subclass tracks, which is 0 for this row.
   */
  protected ListItemProfileRankingsIndividualMeBinding(Object _bindingComponent, View _root,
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
   * The implementation stores the value, marks it dirty and schedules a rebind. The views change
   * only when that later pass runs, not during this call.
   */
  public abstract void setItem(@Nullable ProfileRankingsIndividualRankingsViewState item);

  @Nullable
  public ProfileRankingsIndividualRankingsViewState getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemProfileRankingsIndividualMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot false, root only supplies layout
    // parameters and the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ListItemProfileRankingsIndividualMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemProfileRankingsIndividualMeBinding>inflateInternal(inflater, R.layout.list_item_profile_rankings_individual_me, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemProfileRankingsIndividualMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned row is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ListItemProfileRankingsIndividualMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemProfileRankingsIndividualMeBinding>inflateInternal(inflater, R.layout.list_item_profile_rankings_individual_me, null, false, component);
  }

  @NonNull
  public static ListItemProfileRankingsIndividualMeBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ListItemProfileRankingsIndividualMeBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the binding made for the view matches this layout, then casts the
    // result to this type.
    return (ListItemProfileRankingsIndividualMeBinding)bind(component, view, R.layout.list_item_profile_rankings_individual_me);
  }
}
