/*
 * Holds the fragment_trainings root FrameLayout and the FloatingActionMenu inside it, which bind
 * finds by id after inflate creates the view. A missing menu ends in a NullPointerException naming
 * its id.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionMenu;
import com.galvimex.andmaraphon.R;

public final class FragmentTrainingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionMenu fabMenu;

  private FragmentTrainingsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionMenu fabMenu) {
    this.rootView = rootView;
    this.fabMenu = fabMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trainings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainingsBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, the labeled block only ever breaks for fabMenu.
    missingId: {
      id = com.aso.semimarathon2021.R.id.fabMenu;
      FloatingActionMenu fabMenu = rootView.findViewById(id);
      if (fabMenu == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type throws ClassCastException.
      return new FragmentTrainingsBinding((FrameLayout) rootView, fabMenu);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
