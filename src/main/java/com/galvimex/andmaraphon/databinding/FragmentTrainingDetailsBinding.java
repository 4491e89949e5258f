/*
 * Gives typed access to the fragment_training_details layout: a LinearLayout root holding a
 * RecyclerView, a SwipeRefreshLayout, the selectDateLabel TextView and the selectStartWeek
 * CardView. inflate builds the view tree and hands it to bind. bind resolves all four children by
 * id and fails with a NullPointerException naming the first one that is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class FragmentTrainingDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView selectDateLabel;

  @NonNull
  public final CardView selectStartWeek;

  private FragmentTrainingDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView selectDateLabel, @NonNull CardView selectStartWeek) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.selectDateLabel = selectDateLabel;
    this.selectStartWeek = selectStartWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so parent only shapes layout parameters, and the addView below
    // performs the attach when asked.
    View root = inflater.inflate(R.layout.fragment_training_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainingDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at the missing view's id. Checks run
    // recyclerView, refreshLayout, selectDateLabel, then selectStartWeek, so with two views absent
    // only the earlier one is reported.
    missingId: {
      id = com.aso.semimarathon2021.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.aso.semimarathon2021.R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = com.aso.semimarathon2021.R.id.selectDateLabel;
      TextView selectDateLabel = rootView.findViewById(id);
      if (selectDateLabel == null) {
        break missingId;
      }

      id = com.aso.semimarathon2021.R.id.selectStartWeek;
      CardView selectStartWeek = rootView.findViewById(id);
      if (selectStartWeek == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new FragmentTrainingDetailsBinding((LinearLayout) rootView, recyclerView, refreshLayout,
          selectDateLabel, selectStartWeek);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
