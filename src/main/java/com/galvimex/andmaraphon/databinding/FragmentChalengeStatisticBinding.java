/*
 * Binds the challenge-statistics fragment layout, whose top view is a NestedScrollView holding two
 * statistics layouts, a friend-statistics label, a total-statistics label and a total-challenge
 * statistics view. inflate builds the tree and passes its root to bind, which finds each child by
 * ID and returns a binding only when all five are present. The first missing view in lookup order
 * ends the search, and its resource name goes into the NullPointerException.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.challenges.view.TotalChallengeStatisticsView;
import com.galvimex.andmaraphon.ui.profile.view.StatisticsViewLayout;

public final class FragmentChalengeStatisticBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final StatisticsViewLayout statsLayout;

  /**
   * This field has the same type as statsLayout, so the two are told apart only by their IDs.
   */
  @NonNull
  public final StatisticsViewLayout statsLayoutFriend;

  @NonNull
  public final TextView textFriendStatistic;

  @NonNull
  public final AppCompatTextView textTotalStats;

  @NonNull
  public final TotalChallengeStatisticsView totalStats;

  private FragmentChalengeStatisticBinding(@NonNull NestedScrollView rootView,
      @NonNull StatisticsViewLayout statsLayout, @NonNull StatisticsViewLayout statsLayoutFriend,
      @NonNull TextView textFriendStatistic, @NonNull AppCompatTextView textTotalStats,
      @NonNull TotalChallengeStatisticsView totalStats) {
    this.rootView = rootView;
    this.statsLayout = statsLayout;
    this.statsLayoutFriend = statsLayoutFriend;
    this.textFriendStatistic = textFriendStatistic;
    this.textTotalStats = textTotalStats;
    this.totalStats = totalStats;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChalengeStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChalengeStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the returned view is the layout's own root. With
    // attachToParent true, a non-null parent must be passed.
    View root = inflater.inflate(R.layout.fragment_chalenge_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChalengeStatisticBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    // Lookups run statsLayout, statsLayoutFriend, textFriendStatistic, textTotalStats, totalStats.
    // For example, a layout lacking only textTotalStats passes three checks and then reports that
    // ID.
    missingId: {
      StatisticsViewLayout statsLayout = rootView.findViewById(com.aso.semimarathon2021.R.id.statsLayout);
      if (statsLayout == null) {
        id = com.aso.semimarathon2021.R.id.statsLayout;
        break missingId;
      }
      StatisticsViewLayout statsLayoutFriend = rootView.findViewById(com.aso.semimarathon2021.R.id.statsLayoutFriend);
      if (statsLayoutFriend == null) {
        id = com.aso.semimarathon2021.R.id.statsLayoutFriend;
        break missingId;
      }
      TextView textFriendStatistic = rootView.findViewById(com.aso.semimarathon2021.R.id.textFriendStatistic);
      if (textFriendStatistic == null) {
        id = com.aso.semimarathon2021.R.id.textFriendStatistic;
        break missingId;
      }
      // The field type is AppCompatTextView, so the view with this ID must be that class or a
      // subclass. Otherwise the assignment from findViewById fails with ClassCastException.
      AppCompatTextView textTotalStats = rootView.findViewById(com.aso.semimarathon2021.R.id.textTotalStats);
      if (textTotalStats == null) {
        id = com.aso.semimarathon2021.R.id.textTotalStats;
        break missingId;
      }
      TotalChallengeStatisticsView totalStats = rootView.findViewById(com.aso.semimarathon2021.R.id.totalStats);
      if (totalStats == null) {
        id = com.aso.semimarathon2021.R.id.totalStats;
        break missingId;
      }
      // The root is cast to NestedScrollView, which throws if the layout's top view is of another
      // type.
      return new FragmentChalengeStatisticBinding((NestedScrollView) rootView, statsLayout,
          statsLayoutFriend, textFriendStatistic, textTotalStats, totalStats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
