/*
 * Gives typed access to a loader layout: a frame holding a single progress bar. The inflate
 * overloads inflate the layout and hand the root to bind, which finds the progress bar by id and
 * fails with the resource name if it is absent.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class IncludeLoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgress;

  private IncludeLoaderBinding(@NonNull FrameLayout rootView,
      @NonNull ContentLoadingProgressBar contentLoadingProgress) {
    this.rootView = rootView;
    this.contentLoadingProgress = contentLoadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards means bind always receives the
    // layout root itself, not the parent.
    View root = inflater.inflate(R.layout.include_loader, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoaderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path while id still
    // holds the id that failed.
    missingId: {
      id = R.id.contentLoadingProgress;
      ContentLoadingProgressBar contentLoadingProgress = rootView.findViewById(id);
      if (contentLoadingProgress == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so passing any other view type throws ClassCastException.
      return new IncludeLoaderBinding((FrameLayout) rootView, contentLoadingProgress);
    }
    // getResourceName turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
