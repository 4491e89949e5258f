/*
 * Declares the typed binding for the item_invitation layout. It holds the name TextView and the
 * bindable Invitation. Its static inflate and bind overloads all resolve to ViewDataBinding's
 * lookup for R.layout.item_invitation. A subclass implements setInvitation and the pass that
 * copies data into the view.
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
import com.galvimex.andmaraphon.bo.invitation.Invitation;

/**
 * Binding for R.layout.item_invitation: a challenge invitation row showing who sent it.
 */
public abstract class ItemInvitationBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the view the layout lookup found.
   */
  @NonNull
  public final TextView name;

  /**
   * The invitation of this row, possibly null.
   */
  @Bindable
  protected Invitation mInvitation;

  /**
   * _localFieldCount is passed to ViewDataBinding, which sizes its list of watched observable
   * fields by it.
   */
  protected ItemInvitationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  /**
   * Implementations store the value and schedule a rebind, so the text changes only after that
   * pass.
   */
  public abstract void setInvitation(@Nullable Invitation invitation);

  @Nullable
  public Invitation getInvitation() {
    return mInvitation;
  }

  @NonNull
  public static ItemInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<ItemInvitationBinding>inflateInternal(inflater, R.layout.item_invitation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemInvitationBinding>inflateInternal(inflater, R.layout.item_invitation, null, false, component);
  }

  @NonNull
  public static ItemInvitationBinding bind(@NonNull View view) {
    // Expects the root view of an item_invitation layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemInvitationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_invitation.
    return (ItemInvitationBinding)bind(component, view, R.layout.item_invitation);
  }
}
