package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

/**
 * A view binding class for the layout {@code fragment_profile_rankings.xml}.
 *
 * <p>The binding instances directly hold references to the widgets they represent. Find all widget
 * instances within a layout using {@code View.findViewById()} and associate them with their
 * {@code @+id/} resources. The binding guarantees that all widget references are non-null.
 *
 * <p>Use one of the following methods to obtain binding instances:
 * <ul>
 *   <li>{@link #inflate(LayoutInflater)}
 *   <li>{@link #inflate(LayoutInflater, ViewGroup, boolean)}
 *   <li>{@link #bind(View)}
 * </ul>
 */
public final class FragmentProfileRankingsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Spinner contentFilter;

  @NonNull
  public final TextView rankingType;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView: the layout root is the swipe-refresh container itself, so this is an
   * alias and not a separate child.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentProfileRankingsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Spinner contentFilter, @NonNull TextView rankingType,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.contentFilter = contentFilter;
    this.rankingType = rankingType;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileRankingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileRankingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that bind receives the new root, never the parent.
    View root = inflater.inflate(R.layout.fragment_profile_rankings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileRankingsBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // The three child ids are checked in this order, and the first one not found is the one
    // reported.
    missingId: {
      id = R.id.contentFilter;
      Spinner contentFilter = rootView.findViewById(R.id.contentFilter);
      if (contentFilter == null) {
        break missingId;
      }

      id = R.id.rankingType;
      TextView rankingType = rootView.findViewById(R.id.rankingType);
      if (rankingType == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root, not looked up by id, so it has no missing-id case. The cast runs only
      // after all child lookups succeed, so a missing child is reported before a wrong root type.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentProfileRankingsBinding((SwipeRefreshLayout) rootView, contentFilter,
          rankingType, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
