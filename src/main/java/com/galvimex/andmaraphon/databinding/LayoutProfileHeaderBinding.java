/*
 * View binding for the profile header layout: it inflates that layout and resolves its child views
 * into final fields, so callers use fields instead of id lookups. inflate creates the root
 * detached, adds it to the parent itself when asked, and hands the root to bind. bind looks up
 * each required id in turn and, on the first that is not found, throws a NullPointerException
 * naming that id's resource. frame is not looked up at all; it is the root itself.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutProfileHeaderBinding implements ViewBinding {
  /**
   * The inflated root; bind passes the same object as frame.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView authorLogo;

  @NonNull
  public final TextView badgesCount;

  @NonNull
  public final CaptainBadgeView captainBadge;

  @NonNull
  public final Space captainBadgeAnchor;

  @NonNull
  public final TextView disconnect;

  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final TextView userProfileName;

  private LayoutProfileHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView authorLogo, @NonNull TextView badgesCount,
      @NonNull CaptainBadgeView captainBadge, @NonNull Space captainBadgeAnchor,
      @NonNull TextView disconnect, @NonNull LinearLayout frame, @NonNull TextView userProfileName) {
    this.rootView = rootView;
    this.authorLogo = authorLogo;
    this.badgesCount = badgesCount;
    this.captainBadge = captainBadge;
    this.captainBadgeAnchor = captainBadgeAnchor;
    this.disconnect = disconnect;
    this.frame = frame;
    this.userProfileName = userProfileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps the layout params written in the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; attaching is
    // done separately. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing view's id,
    // and reaching the return means every lookup succeeded.
    missingId: {
      id = com.aso.semimarathon2021.R.id.authorLogo;
      CircleImageView authorLogo = rootView.findViewById(id);
      if (authorLogo == null) {
        break missingId;
      }

      id = com.aso.semimarathon2021.R.id.badgesCount;
      TextView badgesCount = rootView.findViewById(id);
      if (badgesCount == null) {
        break missingId;
      }

      id = com.aso.semimarathon2021.R.id.captainBadge;
      CaptainBadgeView captainBadge = rootView.findViewById(id);
      if (captainBadge == null) {
        break missingId;
      }

      id = R.id.captainBadgeAnchor;
      Space captainBadgeAnchor = rootView.findViewById(id);
      if (captainBadgeAnchor == null) {
        break missingId;
      }

      id = com.aso.semimarathon2021.R.id.disconnect;
      TextView disconnect = rootView.findViewById(id);
      if (disconnect == null) {
        break missingId;
      }

      // The root doubles as frame, so a layout whose root is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout frame = (LinearLayout) rootView;

      id = com.aso.semimarathon2021.R.id.userProfileName;
      TextView userProfileName = rootView.findViewById(id);
      if (userProfileName == null) {
        break missingId;
      }

      return new LayoutProfileHeaderBinding((LinearLayout) rootView, authorLogo, badgesCount,
          captainBadge, captainBadgeAnchor, disconnect, frame, userProfileName);
    }
    // Reached only through a break; getResourceName turns the int id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
