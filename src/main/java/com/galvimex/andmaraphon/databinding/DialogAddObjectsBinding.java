/*
 * Binds the add-objects dialog layout. inflate builds the view tree, and bind finds the recycler,
 * the close button and the suggested-apps text by ID and pairs them with the root LinearLayout.
 * Lookups run in field order and the first missing view stops the search, so the thrown error
 * names only that view. The root also serves as rootContainer, so both fields hold the same
 * object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class DialogAddObjectsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appsRecycler;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView suggestedApps;

  private DialogAddObjectsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appsRecycler, @NonNull ImageView closeButton,
      @NonNull LinearLayout rootContainer, @NonNull TextView suggestedApps) {
    this.rootView = rootView;
    this.appsRecycler = appsRecycler;
    this.closeButton = closeButton;
    this.rootContainer = rootContainer;
    this.suggestedApps = suggestedApps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddObjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_objects, parent, false);
    // With attachToParent true the parent must not be null. The root is added only after inflating
    // without attaching, so bind always receives the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddObjectsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      RecyclerView appsRecycler = rootView.findViewById(com.aso.semimarathon2021.R.id.appsRecycler);
      if (appsRecycler == null) {
        id = com.aso.semimarathon2021.R.id.appsRecycler;
        break missingId;
      }
      ImageView closeButton = rootView.findViewById(com.aso.semimarathon2021.R.id.closeButton);
      if (closeButton == null) {
        id = com.aso.semimarathon2021.R.id.closeButton;
        break missingId;
      }
      // No lookup is needed here because the root view is itself the container. The cast throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      LinearLayout rootContainer = (LinearLayout) rootView;

      TextView suggestedApps = rootView.findViewById(R.id.suggestedApps);
      if (suggestedApps == null) {
        id = R.id.suggestedApps;
        break missingId;
      }
      return new DialogAddObjectsBinding((LinearLayout) rootView, appsRecycler, closeButton,
          rootContainer, suggestedApps);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
