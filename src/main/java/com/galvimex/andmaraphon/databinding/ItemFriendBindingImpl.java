/*
 * Binds a User to a friend row. setFriend stores the user, marks bit 0x1 in mDirtyFlags and asks
 * for a rebind. A later executeBindings reads the user's name, captain flag, image URL and badge
 * count into the row's views. The constructor looks up the layout's views, clears their lookup
 * tags and calls invalidateAll, so the first pass binds every view. mDirtyFlags is shared by the
 * setter and the binding pass, and both touch it only under this object's lock.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.andmaraphon.R;

public class ItemFriendBindingImpl extends ItemFriendBinding {
  /**
   * This row has no included layouts, so mapBindings gets null for them.
   */
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Lists views that have an id but no binding expression. Each one gets a slot after the bound
    // views 0 to 4, so mapBindings needs an array of 9.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.shieldAnchor, 5);
    sViewsWithIds.put(R.id.shieldIcon, 6);
    sViewsWithIds.put(R.id.captainBadgeAnchor, 7);
    sViewsWithIds.put(R.id.inviteFriendButton, 8);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and returns the views in slot order. The private constructor
    // then casts each slot to its view type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ItemFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView) bindings[2]
        , (android.widget.Space) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
        , (android.widget.Space) bindings[5]
        , (android.widget.ImageView) bindings[6]
        );
    this.badgesCount.setTag(null);
    this.captainBadge.setTag(null);
    // Slot 0 is the root ConstraintLayout itself.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.name.setTag(null);
    this.profileImage.setTag(null);
    // Tags the root with this binding, so a later bind on the same view returns this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so earlier bits are dropped. The value 0x2 alone still passes
        // the 0x3 mask in executeBindings, so every bound view is rewritten on the next pass.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from construction until the first executeBindings, because the field starts
      // with all bits set and invalidateAll leaves 0x2.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The id 3 is the only id this binding accepts. Any other id returns false and leaves the
    // state unchanged.
    if (3 == variableId) {
      setFriend((com.galvimex.andmaraphon.bo.user.User) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFriend(@Nullable com.galvimex.andmaraphon.bo.user.User Friend) {
    this.mFriend = Friend;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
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
      // Takes the flags and clears them in one locked step. A setFriend that arrives during this
      // pass then sets a fresh bit and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.galvimex.andmaraphon.bo.user.User friend = mFriend;
    java.lang.String friendBadgesCountStr = null;
    boolean friendCaptain = false;
    java.lang.String friendName = null;
    java.lang.String friendImageUrl = null;
    int countBadges = 0;
    int friendCaptainViewVISIBLEViewGONE = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        // With a null friend the defaults stand: no name and no image URL, captain false so the
        // badge is GONE, and a count of 0 formatted into the badges string.
        if (friend != null) {
            // read friend.name
            friendName = friend.getName();
            // read friend.captain
            friendCaptain = friend.isCaptain();
            // read friend.imageUrl
            friendImageUrl = friend.getImageUrl();
            // read friend.badgesCount
            countBadges = friend.getBadgesCount();
        }
        if((dirtyFlags & 0x3L) != 0) {
            // Example: a captain sets 0x8 and the badge becomes VISIBLE. A non-captain, or a null
            // friend, sets 0x4 and the badge becomes GONE.
            if(friendCaptain) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

        // read (friend.captain) ? View.VISIBLE : View.GONE
        friendCaptainViewVISIBLEViewGONE = friendCaptain ? android.view.View.VISIBLE : android.view.View.GONE;
        // read @string/friends_badges_count_android with friend.badgesCount
        friendBadgesCountStr = badgesCount.getResources().getString(R.string.friends_badges_count_android, countBadges);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgesCount, friendBadgesCountStr);
      this.captainBadge.setVisibility(friendCaptainViewVISIBLEViewGONE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, friendName);
      // The URL may be null here when no friend is set; it is passed to the project's image helper
      // as it is.
      com.galvimex.andmaraphon.utils.BindingUtilsKt.loadUserImg(this.profileImage, friendImageUrl);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): friend
      flag 1 (0x2L): null
      flag 2 (0x4L): friend.captain ? View.VISIBLE : View.GONE == false
      flag 3 (0x8L): friend.captain ? View.VISIBLE : View.GONE == true
    flag mapping end*/
}
