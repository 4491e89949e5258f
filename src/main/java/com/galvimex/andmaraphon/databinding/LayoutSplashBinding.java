/*
 * View binding for the splash layout: a FrameLayout root holding three ImageViews. inflate builds
 * the layout detached, attaches it when asked, and calls bind. bind finds each image by id and
 * throws a NullPointerException with the resource name of the first one missing.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class LayoutSplashBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot for callers to show.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bottomView;

  @NonNull
  public final ImageView bottomView2;

  @NonNull
  public final ImageView logo;

  private LayoutSplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView bottomView,
      @NonNull ImageView bottomView2, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.bottomView2 = bottomView2;
    this.logo = logo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root keeps the layout params from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate detached so the call returns the layout root itself; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Each failed lookup breaks out with id naming the missing view, and the lookups run in field
    // order.
    missingId: {
      id = com.aso.semimarathon2021.R.id.bottomView;
      ImageView bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = com.aso.semimarathon2021.R.id.bottomView2;
      ImageView bottomView2 = rootView.findViewById(id);
      if (bottomView2 == null) {
        break missingId;
      }

      id = com.aso.semimarathon2021.R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout.
      return new LayoutSplashBinding((FrameLayout) rootView, bottomView, bottomView2, logo);
    }
    // Only reached via break; turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
