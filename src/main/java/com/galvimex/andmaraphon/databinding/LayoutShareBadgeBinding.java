/*
 * View binding for the share-badge layout: a LinearLayout root with a badge image and four text
 * views. inflate creates the layout detached, adds it to the parent when asked, then passes it to
 * bind. bind looks up each child by id and throws a NullPointerException naming the first one
 * missing. Callers fill the exposed views directly; the class holds no data beyond the view
 * references.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class LayoutShareBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView finished;

  @NonNull
  public final TextView hashTag;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every one of the five children was found
   * non-null.
   */
  private LayoutShareBadgeBinding(@NonNull LinearLayout rootView, @NonNull ImageView badgeImage,
      @NonNull TextView description, @NonNull TextView finished, @NonNull TextView hashTag,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.description = description;
    this.finished = finished;
    this.hashTag = hashTag;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own root comes back for bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_share_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareBadgeBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Lookups run in field order; id keeps the last id tried, so the error names exactly the first
    // missing view.
    missingId: {
      id = com.aso.semimarathon2021.R.id.badgeImage;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = com.aso.semimarathon2021.R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.finished;
      TextView finished = rootView.findViewById(id);
      if (finished == null) {
        break missingId;
      }

      id = R.id.hashTag;
      TextView hashTag = rootView.findViewById(id);
      if (hashTag == null) {
        break missingId;
      }

      id = com.facebook.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException instead
      // of the missing-view error.
      return new LayoutShareBadgeBinding((LinearLayout) rootView, badgeImage, description, finished,
          hashTag, title);
    }
    // Reached only by a break; the message carries the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
