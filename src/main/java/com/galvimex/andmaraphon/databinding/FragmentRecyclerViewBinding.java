package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

/**
 * A view binding class for the layout {@code fragment_recycler_view.xml}.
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
public final class FragmentRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Alias of rootView, because the swipe-refresh container is the layout root rather than a child
   * found by id.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentRecyclerViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind works on the new root. Attaching with inflate would return
    // the parent instead.
    View root = inflater.inflate(R.layout.fragment_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerViewBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // recyclerView is the only id looked up, so it is the only name this error can ever report.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // Reuses the root instead of a lookup. A rootView that is not a SwipeRefreshLayout fails
      // here with ClassCastException, but only once recyclerView has been found.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentRecyclerViewBinding((SwipeRefreshLayout) rootView, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
