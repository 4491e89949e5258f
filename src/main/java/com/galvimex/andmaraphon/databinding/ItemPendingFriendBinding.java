/*
 * Gives typed access to the eleven named views of the item_pending_friend layout and the User
 * shown in them, and provides static factories to inflate or bind that layout. The overloads
 * without a component forward to their component-taking twins with DataBindingUtil's default
 * component. Those twins pass R.layout.item_pending_friend to ViewDataBinding to obtain the
 * concrete binding. The view references are fixed in the constructor, and the displayed friend
 * changes only through the abstract setFriend, whose implementation records the value and
 * schedules a rebind.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.user.User;
import com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemPendingFriendBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The friend currently shown, returned unchanged by getFriend; when it is null the views get
   * default values on the next bind.
   */
  @Bindable
  protected User mFriend;

  /**
   * The binding pass writes only badgesCount, captainBadge, name and profileImage; the buttons,
   * anchors and shield icon are exposed so callers can configure them themselves.
   */
  public final ImageView addFriendButton;
  public final TextView badgesCount;
  public final LinearLayout buttonLayout;
  public final CaptainBadgeView captainBadge;
  public final Space captainBadgeAnchor;
  public final AppCompatImageView inviteFriendButton;
  public final TextView name;
  public final CircleImageView profileImage;
  public final ImageView rejectFriendButton;
  public final Space shieldAnchor;
  public final ImageView shieldIcon;
  /**
   * Arguments arrive in alphabetical field order, not layout order; the subclass takes each one
   * from a specific index of its bindings array.
   */
  protected ItemPendingFriendBinding(final Object bindingComponent, View root, final int localFieldCount, final ImageView addFriendButton, final TextView badgesCount, final LinearLayout buttonLayout, final CaptainBadgeView captainBadge, final Space captainBadgeAnchor, final AppCompatImageView inviteFriendButton, final TextView name, final CircleImageView profileImage, final ImageView rejectFriendButton, final Space shieldAnchor, final ImageView shieldIcon) {
      super(bindingComponent, root, localFieldCount);
      this.addFriendButton = addFriendButton;
      this.badgesCount = badgesCount;
      this.buttonLayout = buttonLayout;
      this.captainBadge = captainBadge;
      this.captainBadgeAnchor = captainBadgeAnchor;
      this.inviteFriendButton = inviteFriendButton;
      this.name = name;
      this.profileImage = profileImage;
      this.rejectFriendButton = rejectFriendButton;
      this.shieldAnchor = shieldAnchor;
      this.shieldIcon = shieldIcon;
  }



  public User getFriend() {
    return mFriend;
  }

  /**
   * Implementations store the user and request a rebind, so the views update on the following
   * binding pass rather than within this call.
   */
  public abstract void setFriend(User object);

  public static ItemPendingFriendBinding inflate(LayoutInflater inflater, ViewGroup root,  boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemPendingFriendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      return androidx.databinding.ViewDataBinding.<ItemPendingFriendBinding>inflateInternal(inflater, R.layout.item_pending_friend, root, attachToRoot, component);
  }
  public static ItemPendingFriendBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemPendingFriendBinding inflate(LayoutInflater inflater, Object component) {
      // With a null parent and attachToRoot false, the inflated root is returned detached.
      return androidx.databinding.ViewDataBinding.<ItemPendingFriendBinding>inflateInternal(inflater, R.layout.item_pending_friend, null, false, component);
  }
  public static ItemPendingFriendBinding bind(View view) {
      return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemPendingFriendBinding bind(View view, Object component) {
      // The cast holds only when the view is the root of an item_pending_friend layout.
      return (ItemPendingFriendBinding) androidx.databinding.ViewDataBinding.bind(component, view, R.layout.item_pending_friend);
  }
}
