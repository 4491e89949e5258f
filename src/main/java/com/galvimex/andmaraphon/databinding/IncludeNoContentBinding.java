/*
 * Gives typed access to an empty-state layout that has a retry text view and a message text view
 * inside a frame. bind looks up both views by id, in order, and stops at the first one missing,
 * reporting its resource name. The frame root is exposed twice: as the root and as emptyContainer.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class IncludeNoContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final TextView empty;

  /**
   * This is the same object as rootView, not a separate child view.
   */
  @NonNull
  public final FrameLayout emptyContainer;

  private IncludeNoContentBinding(@NonNull FrameLayout rootView, @NonNull TextView btnRetry,
      @NonNull TextView empty, @NonNull FrameLayout emptyContainer) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.empty = empty;
    this.emptyContainer = emptyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind always gets the frame root; attaching happens next
    // if asked.
    View root = inflater.inflate(R.layout.include_no_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNoContentBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so the error names exactly the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.btnRetry;
      TextView btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      // Reached only when btnRetry was found; a missing retry view is reported before this one.
      id = com.aso.semimarathon2021.R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      // No lookup is done for the container; the root is cast and reused, so a non-FrameLayout
      // root fails here with ClassCastException.
      FrameLayout emptyContainer = (FrameLayout) rootView;

      return new IncludeNoContentBinding((FrameLayout) rootView, btnRetry, empty, emptyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
