/*
 * Holds the nine views of the item_contact layout plus the User they present, and offers static
 * ways to create the binding. The inflate and bind overloads without a component obtain
 * DataBindingUtil's default component and forward it. The forwarded call either inflates
 * R.layout.item_contact or wraps a view tree that already exists. The friend is stored only
 * through the abstract setFriend, which lets the subclass mark it dirty and request a rebind.
 * getFriend returns whatever was stored last, null included.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public abstract class ItemContactBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addButtonLayout;

  @NonNull
  public final ImageView addContactButton;

  @NonNull
  public final TextView badgesCount;

  @NonNull
  public final CaptainBadgeView captainBadge;

  @NonNull
  public final Space captainBadgeAnchor;

  @NonNull
  public final TextView name;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final Space shieldAnchor;

  @NonNull
  public final ImageView shieldIcon;

  @Bindable
  protected User mFriend;

  /**
   * All nine views arrive as separate arguments because the fields are final. Their order here
   * sets which argument lands in which field, so a subclass must pass them in this same order.
   */
  protected ItemContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addButtonLayout, ImageView addContactButton, TextView badgesCount,
      CaptainBadgeView captainBadge, Space captainBadgeAnchor, TextView name,
      CircleImageView profileImage, Space shieldAnchor, ImageView shieldIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButtonLayout = addButtonLayout;
    this.addContactButton = addContactButton;
    this.badgesCount = badgesCount;
    this.captainBadge = captainBadge;
    this.captainBadgeAnchor = captainBadgeAnchor;
    this.name = name;
    this.profileImage = profileImage;
    this.shieldAnchor = shieldAnchor;
    this.shieldIcon = shieldIcon;
  }

  /**
   * Abstract so that storing a friend always goes through code that records the change and
   * schedules a rebind.
   */
  public abstract void setFriend(@Nullable User Friend);

  @Nullable
  public User getFriend() {
    // May be null, either before any friend is set or after setFriend(null).
    return mFriend;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses between adding the inflated row to root and using root only for its
    // layout params.
    return ViewDataBinding.<ItemContactBinding>inflateInternal(inflater, R.layout.item_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the row comes back detached.
    return ViewDataBinding.<ItemContactBinding>inflateInternal(inflater, R.layout.item_contact, null, false, component);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemContactBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing row view. The cast depends on bind returning the binding for
    // R.layout.item_contact.
    return (ItemContactBinding)bind(component, view, R.layout.item_contact);
  }
}
