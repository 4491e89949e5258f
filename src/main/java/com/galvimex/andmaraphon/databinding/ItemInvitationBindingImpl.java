/*
 * Shows one invitation row by copying the first name of the invitation's user into a TextView.
 * setInvitation stores the value, sets dirty bit 0x1 and requests a rebind, and executeBindings
 * later reads the value under the lock-guarded flags. The constructor finds the LinearLayout root
 * and the name view, clears their lookup tags and invalidates everything, so the first pass always
 * writes the text.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;

public class ItemInvitationBindingImpl extends ItemInvitationBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Every view with an id also has a binding, so no extra id table is needed and the array has
    // two slots.
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemInvitationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 is the root LinearLayout and slot 1 is the name view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemInvitationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.name.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the flags with 0x2, which the 0x3 mask in executeBindings still catches, so
        // the text is always rewritten.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The id 6 is the only accepted id. Any other id returns false without touching the stored
    // invitation.
    if (6 == variableId) {
      setInvitation((com.galvimex.andmaraphon.bo.invitation.Invitation) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInvitation(@Nullable com.galvimex.andmaraphon.bo.invitation.Invitation Invitation) {
    this.mInvitation = Invitation;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners hear of the change at once; the view text follows only when executeBindings runs.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reads and clears the flags in one locked step, so a setter call during the pass sets a
      // fresh bit and triggers another pass.
      mDirtyFlags = 0;
    }
    com.galvimex.andmaraphon.bo.invitation.Invitation invitation = mInvitation;
    java.lang.String senderFirstName = null;

    if ((dirtyFlags & 0x3L) != 0) {
      com.galvimex.andmaraphon.bo.user.InvitationUser invitationSender = null;
      // Guards two levels: a null invitation, or an invitation whose user is null, both leave the
      // name null, so the view shows no text.
      if (invitation != null) {
        // read invitation.user: the other runner (the target of a sent invitation, the sender of a received one)
        invitationSender = invitation.getUser();
      }
      if (invitationSender != null) {
        // read invitation.sender.invitationUserFirstName
        senderFirstName = invitationSender.getInvitationUserFirstName();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Runs on invalidation or on a new invitation, and writes even a null name so old text from
      // a reused row is cleared.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, senderFirstName);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): invitation
      flag 1 (0x2L): null
    flag mapping end*/
}
