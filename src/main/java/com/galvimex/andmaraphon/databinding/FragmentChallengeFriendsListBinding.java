/*
 * Holds typed references to the views of the friends-list layout: a LinearLayout root with a
 * RecyclerView and a title TextView. inflate builds the layout and defers to bind. bind looks each
 * view up by id and throws if one is absent, so any binding it returns has every field set.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class FragmentChallengeFriendsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleParticipating;

  private FragmentChallengeFriendsListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleParticipating) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleParticipating = titleParticipating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind sees the layout's own root; attachToParent set to true
    // needs a non-null parent, which then receives the view.
    View root = inflater.inflate(R.layout.fragment_challenge_friends_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeFriendsListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so breaking out of the block reports the first
    // missing view by its resource name.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleParticipating;
      TextView titleParticipating = rootView.findViewById(R.id.titleParticipating);
      if (titleParticipating == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding any other root type fails with
      // ClassCastException.
      return new FragmentChallengeFriendsListBinding((LinearLayout) rootView, recyclerView,
          titleParticipating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
