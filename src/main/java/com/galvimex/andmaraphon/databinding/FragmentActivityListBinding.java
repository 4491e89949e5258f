/*
 * Binds the activity-list fragment layout, whose top view is a SwipeRefreshLayout holding a
 * content switcher, a divider, a recycler and the sport and time statistic filters. inflate
 * creates the views from the layout and passes the root to bind, which looks up each child by ID
 * in declaration order and stops at the first one missing. The root is stored twice, as rootView
 * for getRoot() and as refreshLayout for callers, so both refer to one view.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.profile.view.StatisticSportFilterView;
import com.galvimex.andmaraphon.ui.profile.view.StatisticTimeFilterView;

public final class FragmentActivityListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ViewAnimator contentSwitcher;

  @NonNull
  public final ImageView filterDivider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatisticSportFilterView sportFilter;

  @NonNull
  public final StatisticTimeFilterView timeFilter;

  private FragmentActivityListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ViewAnimator contentSwitcher, @NonNull ImageView filterDivider,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull StatisticSportFilterView sportFilter, @NonNull StatisticTimeFilterView timeFilter) {
    this.rootView = rootView;
    this.contentSwitcher = contentSwitcher;
    this.filterDivider = filterDivider;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sportFilter = sportFilter;
    this.timeFilter = timeFilter;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this form when the caller will place getRoot() itself: no parent is given and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_activity_list, parent, false);
    // attachToParent true requires a non-null parent. The root is added after inflation so bind
    // still sees the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    // Lookups run contentSwitcher, filterDivider, recyclerView, sportFilter, timeFilter. For
    // example, if both filters are absent, only sportFilter is reported, because its break comes
    // first.
    missingId: {
      ViewAnimator contentSwitcher = rootView.findViewById(com.aso.semimarathon2021.R.id.contentSwitcher);
      if (contentSwitcher == null) {
        id = com.aso.semimarathon2021.R.id.contentSwitcher;
        break missingId;
      }
      ImageView filterDivider = rootView.findViewById(com.aso.semimarathon2021.R.id.filterDivider);
      if (filterDivider == null) {
        id = com.aso.semimarathon2021.R.id.filterDivider;
        break missingId;
      }
      RecyclerView recyclerView = rootView.findViewById(com.aso.semimarathon2021.R.id.recyclerView);
      if (recyclerView == null) {
        id = com.aso.semimarathon2021.R.id.recyclerView;
        break missingId;
      }
      // refreshLayout needs no lookup because the root is the refresh layout. The cast throws
      // ClassCastException if the layout's top view is another type.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      StatisticSportFilterView sportFilter = rootView.findViewById(com.aso.semimarathon2021.R.id.sportFilter);
      if (sportFilter == null) {
        id = com.aso.semimarathon2021.R.id.sportFilter;
        break missingId;
      }
      StatisticTimeFilterView timeFilter = rootView.findViewById(com.aso.semimarathon2021.R.id.timeFilter);
      if (timeFilter == null) {
        id = com.aso.semimarathon2021.R.id.timeFilter;
        break missingId;
      }
      return new FragmentActivityListBinding((SwipeRefreshLayout) rootView, contentSwitcher,
          filterDivider, recyclerView, refreshLayout, sportFilter, timeFilter);
    }
    // The numeric ID from the failed lookup becomes its resource name so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
