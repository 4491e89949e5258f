/*
 * Gives typed access to the drawer menu layout: a ScrimInsetsFrameLayout root holding a logo image
 * and a RecyclerView. inflate creates the tree from fragment_drawer_menu and hands it to bind.
 * bind finds each child by ID in a fixed order and either returns a binding holding both or
 * throws, naming the first ID not found.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.galvimex.andmaraphon.R;

public final class FragmentDrawerMenuBinding implements ViewBinding {
  @NonNull
  private final ScrimInsetsFrameLayout rootView;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDrawerMenuBinding(@NonNull ScrimInsetsFrameLayout rootView,
      @NonNull AppCompatImageView logo, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.logo = logo;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ScrimInsetsFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view;
    // addView then attaches it only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_drawer_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerMenuBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // Reached only once logo exists; id now names recyclerView, so a failure here reports that
      // ID instead of logo's.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentDrawerMenuBinding((ScrimInsetsFrameLayout) rootView, logo, recyclerView);
    }
    // getResourceName turns the int ID into its qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
