/*
 * Holds the views of one friend row and the friend it shows, with setFriend left abstract for a
 * subclass to implement. Each static factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind for R.layout.item_friend, and the shorter overloads pass DataBindingUtil's
 * default component. A caller first obtains a binding from one of these, then sets the friend;
 * getFriend returns whatever mFriend holds at that time.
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

/**
 * Binding for R.layout.item_friend: a friend row with name, image, captain badge and badges
 * count, bound from the friend variable. The invite button and the shield are set by the caller.
 */
public abstract class ItemFriendBinding extends ViewDataBinding {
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
   * Starts null; only a subclass can write it, since setFriend is abstract here, and getFriend
   * returns it as is.
   */
  @Bindable
  protected User mFriend;

  protected ItemFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgesCount, CaptainBadgeView captainBadge, Space captainBadgeAnchor,
      AppCompatImageView inviteFriendButton, TextView name, CircleImageView profileImage,
      Space shieldAnchor, ImageView shieldIcon) {
    // The superclass must be set up before the view fields are stored, because they are final and
    // filled only after it.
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
   * Takes null as well, so a recycled row can be cleared.
   */
  public abstract void setFriend(@Nullable User friend);

  @Nullable
  public User getFriend() {
    return mFriend;
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is the usual way to create the row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, which is how a list adapter
    // inflates a row without adding it.
    return ViewDataBinding.<ItemFriendBinding>inflateInternal(inflater, R.layout.item_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row gets no layout params from one and is not attached.
    return ViewDataBinding.<ItemFriendBinding>inflateInternal(inflater, R.layout.item_friend, null, false, component);
  }

  @NonNull
  public static ItemFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from R.layout.item_friend, since bind looks
    // the binding up by that layout id.
    return (ItemFriendBinding)bind(component, view, R.layout.item_friend);
  }
}
