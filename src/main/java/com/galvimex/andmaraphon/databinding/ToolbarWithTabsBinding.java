/*
 * Binds the tab toolbar layout: a LinearLayout root that holds one TabLayout, with no data binding
 * variables. inflate builds the view and hands it to bind, which looks up the tab layout and fails
 * at once if it is absent.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.galvimex.andmaraphon.R;

public final class ToolbarWithTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  private ToolbarWithTabsBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent still supplies layout params. When
    // attachToParent is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_with_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithTabsBinding bind(@NonNull View rootView) {
    TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
    // A missing tab layout throws NullPointerException naming the resource id, rather than
    // returning a half-filled binding.
    if (tabLayout == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.tabLayout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ToolbarWithTabsBinding((LinearLayout) rootView, tabLayout);
  }
}
