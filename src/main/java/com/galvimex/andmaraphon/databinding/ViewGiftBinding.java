/*
 * Holds typed references to the gift layout's image and name views. inflate adds the layout's
 * content straight into the given parent and then binds against the parent itself, so getRoot
 * returns that parent. bind throws a NullPointerException naming the first id it cannot find.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class ViewGiftBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final TextView giftName;

  private ViewGiftBinding(@NonNull View rootView, @NonNull ImageView giftImage,
      @NonNull TextView giftName) {
    this.rootView = rootView;
    this.giftImage = giftImage;
    this.giftName = giftName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiftBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check is needed because @NonNull is not enforced at run time; a null parent
    // fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind searches
    // parent for the ids.
    inflater.inflate(R.layout.view_gift, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGiftBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding that lookup's id,
    // skipping the constructor.
    missingId: {
      id = R.id.giftImage;
      ImageView giftImage = rootView.findViewById(id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.giftName;
      TextView giftName = rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      return new ViewGiftBinding(rootView, giftImage, giftName);
    }
    // getResourceName turns the numeric id into its readable form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
