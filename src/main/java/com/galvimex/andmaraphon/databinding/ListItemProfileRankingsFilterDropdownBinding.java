/*
 * View binding for list_item_profile_rankings_filter_dropdown, whose root view is itself the
 * TextView, so rootView and text hold the same object. The inflate overloads inflate unattached,
 * add the view to the parent on request, then call bind, which wraps the root without any child
 * lookup.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class ListItemProfileRankingsFilterDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private ListItemProfileRankingsFilterDropdownBinding(@NonNull TextView rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileRankingsFilterDropdownBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileRankingsFilterDropdownBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attaching, so the returned root is the TextView itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.list_item_profile_rankings_filter_dropdown, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileRankingsFilterDropdownBinding bind(@NonNull View rootView) {
    // Gives a named NullPointerException before the casts below would fail on null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the text view; a root of any other type throws
    // ClassCastException here.
    TextView text = (TextView) rootView;

    return new ListItemProfileRankingsFilterDropdownBinding((TextView) rootView, text);
  }
}
