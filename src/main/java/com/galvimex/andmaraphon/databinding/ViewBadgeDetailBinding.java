/*
 * Holds typed references to the badge-detail layout's views: an image, three text views and two
 * buttons under a LinearLayout root. inflate builds the view tree from the layout resource and
 * hands it to bind. bind looks up each child by id and builds the holder only when all six are
 * found. If any lookup fails, it throws a NullPointerException naming the first missing id, so
 * callers can read the public fields without null checks.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class ViewBadgeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView obtentionDate;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final Button shareBtn;

  @NonNull
  public final TextView title;

  private ViewBadgeDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView badgeImage,
      @NonNull TextView description, @NonNull TextView obtentionDate, @NonNull Button okBtn,
      @NonNull Button shareBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.description = description;
    this.obtentionDate = obtentionDate;
    this.okBtn = okBtn;
    this.shareBtn = shareBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBadgeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBadgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, and the root is added by hand afterwards when
    // asked, so parent must be non-null whenever attachToParent is true or addView cannot be
    // reached on it.
    View root = inflater.inflate(R.layout.view_badge_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBadgeDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding that lookup's id,
    // which skips the constructor and falls through to the error below.
    missingId: {
      id = R.id.badgeImage;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.obtentionDate;
      TextView obtentionDate = rootView.findViewById(id);
      if (obtentionDate == null) {
        break missingId;
      }

      id = R.id.okBtn;
      Button okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      Button shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewBadgeDetailBinding((LinearLayout) rootView, badgeImage, description,
          obtentionDate, okBtn, shareBtn, title);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
