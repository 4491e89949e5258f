/*
 * Exposes the views of the challenge-invitation screen: a SwipeRefreshLayout root with a challenge
 * image and title, a received and a sent invitation list with their headers, and an invite button.
 * inflate creates the layout unattached, adds it to the parent only if asked, and passes it to
 * bind. bind looks up the seven child views by id in a fixed order and either builds the binding
 * or throws naming the first missing id. No data is bound here; callers fill the views themselves.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class FragmentChallengeInvitationListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppCompatImageView challengeImage;

  @NonNull
  public final AppCompatTextView challengeTitle;

  @NonNull
  public final AppCompatTextView invitationsReceivedText;

  @NonNull
  public final AppCompatTextView invitationsSentText;

  @NonNull
  public final AppCompatTextView inviteFriendButton;

  @NonNull
  public final RecyclerView recyclerViewReceived;

  @NonNull
  public final RecyclerView recyclerViewSent;

  /**
   * Refers to the same object as rootView, exposed under its own name for refresh handling.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentChallengeInvitationListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppCompatImageView challengeImage, @NonNull AppCompatTextView challengeTitle,
      @NonNull AppCompatTextView invitationsReceivedText,
      @NonNull AppCompatTextView invitationsSentText, @NonNull AppCompatTextView inviteFriendButton,
      @NonNull RecyclerView recyclerViewReceived, @NonNull RecyclerView recyclerViewSent,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.challengeImage = challengeImage;
    this.challengeTitle = challengeTitle;
    this.invitationsReceivedText = invitationsReceivedText;
    this.invitationsSentText = invitationsSentText;
    this.inviteFriendButton = inviteFriendButton;
    this.recyclerViewReceived = recyclerViewReceived;
    this.recyclerViewSent = recyclerViewSent;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeInvitationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeInvitationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the root returned is the layout's own
    // SwipeRefreshLayout; attachment happens below only when requested.
    View root = inflater.inflate(R.layout.fragment_challenge_invitation_list, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeInvitationListBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, and a null result breaks out of the block with
    // id naming that view. If recyclerViewSent is absent, for example, the first six lookups
    // succeed and the error names recyclerViewSent.
    missingId: {
      id = R.id.challengeImage;
      AppCompatImageView challengeImage = rootView.findViewById(R.id.challengeImage);
      if (challengeImage == null) {
        break missingId;
      }

      id = R.id.challengeTitle;
      AppCompatTextView challengeTitle = rootView.findViewById(R.id.challengeTitle);
      if (challengeTitle == null) {
        break missingId;
      }

      id = R.id.invitationsReceivedText;
      AppCompatTextView invitationsReceivedText = rootView.findViewById(R.id.invitationsReceivedText);
      if (invitationsReceivedText == null) {
        break missingId;
      }

      id = R.id.invitationsSentText;
      AppCompatTextView invitationsSentText = rootView.findViewById(R.id.invitationsSentText);
      if (invitationsSentText == null) {
        break missingId;
      }

      id = R.id.inviteFriendButton;
      AppCompatTextView inviteFriendButton = rootView.findViewById(R.id.inviteFriendButton);
      if (inviteFriendButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewReceived;
      RecyclerView recyclerViewReceived = rootView.findViewById(R.id.recyclerViewReceived);
      if (recyclerViewReceived == null) {
        break missingId;
      }

      id = R.id.recyclerViewSent;
      RecyclerView recyclerViewSent = rootView.findViewById(R.id.recyclerViewSent);
      if (recyclerViewSent == null) {
        break missingId;
      }

      // No lookup here: the refresh layout is the root itself, so this step never fails when the
      // root is a SwipeRefreshLayout and throws ClassCastException otherwise.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentChallengeInvitationListBinding((SwipeRefreshLayout) rootView,
          challengeImage, challengeTitle, invitationsReceivedText, invitationsSentText,
          inviteFriendButton, recyclerViewReceived, recyclerViewSent, refreshLayout);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
