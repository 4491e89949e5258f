/*
 * Exposes the views of the item_challenge_details_friend layout as public final fields so that
 * callers fill them in directly. The binding declares no variables and no setters. The inflate and
 * bind overloads without a component look up DataBindingUtil's default component and forward to
 * the overloads that do the work. Those overloads inflate R.layout.item_challenge_details_friend,
 * either under a parent or detached, or wrap a view tree that was inflated earlier.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemChallengeDetailsFriendBinding extends ViewDataBinding {
  @NonNull
  public final TextView compareButton;

  @NonNull
  public final TextView name;

  /**
   * A CircleImageView from the de.hdodenhof library, as opposed to the plain ImageView used for
   * shieldIcon.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final FrameLayout profileImageLayout;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ImageView shieldIcon;

  /**
   * Each view is a separate argument because the fields are final and can only be assigned here.
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ItemChallengeDetailsFriendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView compareButton, TextView name, CircleImageView profileImage,
      FrameLayout profileImageLayout, TextView progress, ImageView shieldIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compareButton = compareButton;
    this.name = name;
    this.profileImage = profileImage;
    this.profileImageLayout = profileImageLayout;
    this.progress = progress;
    this.shieldIcon = shieldIcon;
  }

  @NonNull
  public static ItemChallengeDetailsFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater's root and attachToRoot rules. With false, root only contributes
    // layout params; with true, the inflated view becomes its child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeDetailsFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChallengeDetailsFriendBinding>inflateInternal(inflater, R.layout.item_challenge_details_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChallengeDetailsFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeDetailsFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view comes back detached and carries no layout params
    // from a parent.
    return ViewDataBinding.<ItemChallengeDetailsFriendBinding>inflateInternal(inflater, R.layout.item_challenge_details_friend, null, false, component);
  }

  @NonNull
  public static ItemChallengeDetailsFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeDetailsFriendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to an existing view tree rather than creating one. The cast relies on bind
    // returning the binding registered for this layout id.
    return (ItemChallengeDetailsFriendBinding)bind(component, view, R.layout.item_challenge_details_friend);
  }
}
