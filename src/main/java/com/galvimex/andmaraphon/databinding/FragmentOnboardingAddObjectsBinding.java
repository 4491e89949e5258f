/*
 * Binds the add-objects onboarding layout: a FrameLayout root with a nested fragmentContainer
 * FrameLayout, a ConstraintLayout frame and three text views. inflate reads
 * fragment_onboarding_add_objects and passes the root to bind. bind looks up five ids in the order
 * fragmentContainer, frame, hint, subtitle, title and stops at the first one missing. That id's
 * resource name goes into a NullPointerException message; when all five are present, the root is
 * cast to FrameLayout and stored together with them.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class FragmentOnboardingAddObjectsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FragmentOnboardingAddObjectsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout frame,
      @NonNull TextView hint, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.frame = frame;
    this.hint = hint;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingAddObjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingAddObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, with parent, when given, only supplying layout params; attaching
    // happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_add_objects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingAddObjectsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.frame;
      ConstraintLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      // The subtitle and title id constants are also looked up by other bindings here;
      // findViewById returns the first view in this subtree that carries the id.
      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Every lookup above succeeded by this point, so no field is null; the cast requires the
      // layout root to be a FrameLayout.
      return new FragmentOnboardingAddObjectsBinding((FrameLayout) rootView, fragmentContainer,
          frame, hint, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
