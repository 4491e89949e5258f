/*
 * Declares the data-binding base for the unconfirmed-friend list row. It holds eight resolved
 * views from item_unconfirmed_friend and a bindable User, and offers static factories that either
 * inflate that layout or wrap an already inflated view. setFriend is abstract:
 * ItemUnconfirmedFriendBindingImpl stores the user and schedules the view updates. Callers inflate
 * or bind first, then set the friend, and the views are filled on the next rebind. Each overload
 * without a component forwards DataBindingUtil's default component.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.user.User;
import com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemUnconfirmedFriendBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgesCount;

  @NonNull
  public final CaptainBadgeView captainBadge;

  @NonNull
  public final Space captainBadgeAnchor;

  @NonNull
  public final AppCompatImageView inviteFriendButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final Space shieldAnchor;

  @NonNull
  public final ImageView shieldIcon;

  /**
   * Last user handed to setFriend, read by the subclass when bindings execute; it stays null until
   * a friend is set, and getFriend returns it unchanged.
   */
  @Bindable
  protected User mFriend;

  /**
   * The views arrive already resolved, cast by the subclass from its bindings array;
   * _localFieldCount is how many observable objects the binding tracks.
   */
  protected ItemUnconfirmedFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgesCount, CaptainBadgeView captainBadge, Space captainBadgeAnchor,
      AppCompatImageView inviteFriendButton, TextView name, CircleImageView profileImage,
      Space shieldAnchor, ImageView shieldIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgesCount = badgesCount;
    this.captainBadge = captainBadge;
    this.captainBadgeAnchor = captainBadgeAnchor;
    this.inviteFriendButton = inviteFriendButton;
    this.name = name;
    this.profileImage = profileImage;
    this.shieldAnchor = shieldAnchor;
    this.shieldIcon = shieldIcon;
  }

  /**
   * The implementation records the user and marks it dirty; views change only when the scheduled
   * rebind runs, not during this call.
   */
  public abstract void setFriend(@Nullable User friend);

  @Nullable
  public User getFriend() {
    return mFriend;
  }

  @NonNull
  public static ItemUnconfirmedFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through, so the inflater decides whether root receives the new view
    // as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUnconfirmedFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_unconfirmed_friend and returns the binding instance for that
    // layout id, which is why the cast-free generic call works.
    return ViewDataBinding.<ItemUnconfirmedFriendBinding>inflateInternal(inflater, R.layout.item_unconfirmed_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUnconfirmedFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUnconfirmedFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the row detached, and its root layout params are not
    // resolved against any parent.
    return ViewDataBinding.<ItemUnconfirmedFriendBinding>inflateInternal(inflater, R.layout.item_unconfirmed_friend, null, false, component);
  }

  public static ItemUnconfirmedFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUnconfirmedFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_unconfirmed_friend, since bind
    // picks the binding class by that layout id.
    return (ItemUnconfirmedFriendBinding)bind(component, view, R.layout.item_unconfirmed_friend);
  }
}
