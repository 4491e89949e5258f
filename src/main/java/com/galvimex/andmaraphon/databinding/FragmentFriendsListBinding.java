/*
 * Binds the friends-list layout: a SwipeRefreshLayout root plus a NestedScrollView and the
 * containers, titles, card holders and RecyclerViews for the friends, invitation, pending and
 * not-accepted lists. inflate builds the tree from fragment_friends_list and hands it to bind.
 * bind looks up 13 children by ID in a fixed order and uses the root itself as refreshLayout. The
 * binding is returned only when every lookup succeeds; otherwise bind throws naming the first
 * missing ID, and later views are never searched.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class FragmentFriendsListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout friendsContainer;

  @NonNull
  public final RecyclerView friendsListRecycler;

  @NonNull
  public final CardView friendsRecyclerContainer;

  @NonNull
  public final TextView friendsTitle;

  @NonNull
  public final LinearLayout invitationContainer;

  @NonNull
  public final TextView invitationsTitle;

  @NonNull
  public final TextView noAcceptTitle;

  @NonNull
  public final RecyclerView noAcceptedFriendsListRecycler;

  @NonNull
  public final CardView noAcceptedFriendsRecyclerContainer;

  @NonNull
  public final LinearLayout pendingContainer;

  @NonNull
  public final RecyclerView pendingFriendsListRecycler;

  @NonNull
  public final CardView pendingFriendsRecyclerContainer;

  /**
   * Same object as the private rootView; bind casts the root instead of looking this up, so it can
   * never be reported missing.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Private, so instances come only from bind, which has already checked every child for null.
   */
  private FragmentFriendsListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout friendsContainer, @NonNull RecyclerView friendsListRecycler,
      @NonNull CardView friendsRecyclerContainer, @NonNull TextView friendsTitle,
      @NonNull LinearLayout invitationContainer, @NonNull TextView invitationsTitle,
      @NonNull TextView noAcceptTitle, @NonNull RecyclerView noAcceptedFriendsListRecycler,
      @NonNull CardView noAcceptedFriendsRecyclerContainer, @NonNull LinearLayout pendingContainer,
      @NonNull RecyclerView pendingFriendsListRecycler,
      @NonNull CardView pendingFriendsRecyclerContainer, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.friendsContainer = friendsContainer;
    this.friendsListRecycler = friendsListRecycler;
    this.friendsRecyclerContainer = friendsRecyclerContainer;
    this.friendsTitle = friendsTitle;
    this.invitationContainer = invitationContainer;
    this.invitationsTitle = invitationsTitle;
    this.noAcceptTitle = noAcceptTitle;
    this.noAcceptedFriendsListRecycler = noAcceptedFriendsListRecycler;
    this.noAcceptedFriendsRecyclerContainer = noAcceptedFriendsRecyclerContainer;
    this.pendingContainer = pendingContainer;
    this.pendingFriendsListRecycler = pendingFriendsListRecycler;
    this.pendingFriendsRecyclerContainer = pendingFriendsRecyclerContainer;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only provides layout params; addView below attaches when
    // asked and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_friends_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendsListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // id is assigned before each findViewById so that a break leaves it on the failed lookup.
      // Example: if friendsContainer is found but friendsListRecycler is null, id is
      // R.id.friendsListRecycler and nothing after it is searched.
      id = R.id.friendsContainer;
      LinearLayout friendsContainer = (LinearLayout) rootView.findViewById(id);
      if (friendsContainer == null) {
        break missingId;
      }

      id = R.id.friendsListRecycler;
      RecyclerView friendsListRecycler = (RecyclerView) rootView.findViewById(id);
      if (friendsListRecycler == null) {
        break missingId;
      }

      id = R.id.friendsRecyclerContainer;
      CardView friendsRecyclerContainer = (CardView) rootView.findViewById(id);
      if (friendsRecyclerContainer == null) {
        break missingId;
      }

      id = R.id.friendsTitle;
      TextView friendsTitle = (TextView) rootView.findViewById(id);
      if (friendsTitle == null) {
        break missingId;
      }

      // The invitation views are a container and a title only; this binding holds no RecyclerView
      // or card for them.
      id = R.id.invitationContainer;
      LinearLayout invitationContainer = (LinearLayout) rootView.findViewById(id);
      if (invitationContainer == null) {
        break missingId;
      }

      id = R.id.invitationsTitle;
      TextView invitationsTitle = (TextView) rootView.findViewById(id);
      if (invitationsTitle == null) {
        break missingId;
      }

      // Not-accepted views are checked as title, RecyclerView, then CardView, so a layout lacking
      // all three reports noAcceptTitle.
      id = R.id.noAcceptTitle;
      TextView noAcceptTitle = (TextView) rootView.findViewById(id);
      if (noAcceptTitle == null) {
        break missingId;
      }

      id = R.id.noAcceptedFriendsListRecycler;
      RecyclerView noAcceptedFriendsListRecycler = (RecyclerView) rootView.findViewById(id);
      if (noAcceptedFriendsListRecycler == null) {
        break missingId;
      }

      id = R.id.noAcceptedFriendsRecyclerContainer;
      CardView noAcceptedFriendsRecyclerContainer = (CardView) rootView.findViewById(id);
      if (noAcceptedFriendsRecyclerContainer == null) {
        break missingId;
      }

      // The pending views have no title; only the container, RecyclerView and CardView are
      // required.
      id = R.id.pendingContainer;
      LinearLayout pendingContainer = (LinearLayout) rootView.findViewById(id);
      if (pendingContainer == null) {
        break missingId;
      }

      id = R.id.pendingFriendsListRecycler;
      RecyclerView pendingFriendsListRecycler = (RecyclerView) rootView.findViewById(id);
      if (pendingFriendsListRecycler == null) {
        break missingId;
      }

      id = R.id.pendingFriendsRecyclerContainer;
      CardView pendingFriendsRecyclerContainer = (CardView) rootView.findViewById(id);
      if (pendingFriendsRecyclerContainer == null) {
        break missingId;
      }

      // Cast from the root with no lookup, so this step cannot break and id still holds
      // R.id.pendingFriendsRecyclerContainer; a root of another type throws ClassCastException.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      // scrollView is the last lookup and runs after the root cast, so a wrong root type is
      // reported before a missing scrollView.
      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // All 13 lookups succeeded; the root is passed twice, as rootView and as refreshLayout.
      return new FragmentFriendsListBinding((SwipeRefreshLayout) rootView, friendsContainer,
          friendsListRecycler, friendsRecyclerContainer, friendsTitle, invitationContainer,
          invitationsTitle, noAcceptTitle, noAcceptedFriendsListRecycler,
          noAcceptedFriendsRecyclerContainer, pendingContainer, pendingFriendsListRecycler,
          pendingFriendsRecyclerContainer, refreshLayout, scrollView);
    }
    // id holds the failed lookup. A missing scrollView gives a message ending in
    // "com.galvimex.andmaraphon:id/scrollView".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
