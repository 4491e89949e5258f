/*
 * Gives the list_item_statistics_profile_friend layout a typed binding that exposes eight views: a
 * name and a badge-count text, a circular profile image, a compare button, a CaptainBadgeView, a
 * shield icon, and two Space views named as anchors. Its single variable is a User named item. The
 * static inflate and bind overloads resolve the default component and this layout id, the same way
 * the other list item bindings do. The mapper's concrete subclass implements setItem and decides
 * which of these views the User feeds. getItem only returns the stored mItem.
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
import com.galvimex.andmaraphon.bo.user.User;
import com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ListItemStatisticsProfileFriendBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgesCount;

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
  public final Space shieldAnchor;

  @NonNull
  public final ImageView shieldIcon;

  @Bindable
  protected User mItem;

  /**
   * All eight views arrive already located by the subclass; the superclass keeps the component,
   * the root and the count of watched fields.
   */
  protected ListItemStatisticsProfileFriendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView badgesCount, CaptainBadgeView captainBadge,
      Space captainBadgeAnchor, TextView compareButton, TextView name, CircleImageView profileImage,
      Space shieldAnchor, ImageView shieldIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgesCount = badgesCount;
    this.captainBadge = captainBadge;
    this.captainBadgeAnchor = captainBadgeAnchor;
    this.compareButton = compareButton;
    this.name = name;
    this.profileImage = profileImage;
    this.shieldAnchor = shieldAnchor;
    this.shieldIcon = shieldIcon;
  }

  /**
   * Left to the subclass, which stores the User and schedules the views to update.
   */
  public abstract void setItem(@Nullable User item);

  @Nullable
  public User getItem() {
    // Returns null until setItem is called, or after setItem(null).
    return mItem;
  }

  @NonNull
  public static ListItemStatisticsProfileFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component keeps globally registered binding adapters in effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemStatisticsProfileFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root at once; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ListItemStatisticsProfileFriendBinding>inflateInternal(inflater, R.layout.list_item_statistics_profile_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStatisticsProfileFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemStatisticsProfileFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent; the caller must attach it, for example in a list
    // adapter.
    return ViewDataBinding.<ListItemStatisticsProfileFriendBinding>inflateInternal(inflater, R.layout.list_item_statistics_profile_friend, null, false, component);
  }

  public static ListItemStatisticsProfileFriendBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemStatisticsProfileFriendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view having been inflated from list_item_statistics_profile_friend.
    return (ListItemStatisticsProfileFriendBinding)bind(component, view, R.layout.list_item_statistics_profile_friend);
  }
}
