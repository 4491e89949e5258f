/*
 * Wraps the fragment_daily_motion layout, whose root is itself a DMWebVideoView, so getRoot and
 * videoView return the same object. inflate builds the tree and passes it to bind, which looks up
 * no children and only checks for null and casts.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.widgets.DMWebVideoView;

public final class FragmentDailyMotionBinding implements ViewBinding {
  @NonNull
  private final DMWebVideoView rootView;

  @NonNull
  public final DMWebVideoView videoView;

  private FragmentDailyMotionBinding(@NonNull DMWebVideoView rootView,
      @NonNull DMWebVideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public DMWebVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyMotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params, and attaching is left to the
    // flag below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_daily_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyMotionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    DMWebVideoView videoView = (DMWebVideoView) rootView;

    return new FragmentDailyMotionBinding((DMWebVideoView) rootView, videoView);
  }
}
