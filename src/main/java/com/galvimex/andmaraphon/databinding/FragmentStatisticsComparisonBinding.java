/*
 * Binds fragment_statistics_comparison, whose root view is itself the RecyclerView, so getRoot and
 * the recyclerView field refer to the same object. inflate creates the view, and bind wraps it
 * without any id lookup.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class FragmentStatisticsComparisonBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentStatisticsComparisonBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsComparisonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_statistics_comparison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsComparisonBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of failing later on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root itself: a view that is not a RecyclerView throws ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentStatisticsComparisonBinding((RecyclerView) rootView, recyclerView);
  }
}
