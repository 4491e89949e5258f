/*
 * Gives typed access to a toolbar layout with two text lines: a RelativeLayout root holding a
 * Toolbar, a top text view and a bottom text view. bind looks them up in a fixed order (bottom
 * text, toolbar, top text) and stops at the first one missing, putting its resource name in the
 * exception. The inflate overloads inflate the layout unattached, add it to the parent when asked,
 * then call bind.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class IncludeToolbarTwoTextsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView topText;

  private IncludeToolbarTwoTextsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomText, @NonNull Toolbar toolbar, @NonNull TextView topText) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.toolbar = toolbar;
    this.topText = topText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarTwoTextsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarTwoTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind always receives the RelativeLayout root.
    View root = inflater.inflate(R.layout.include_toolbar_two_texts, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarTwoTextsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported: if all three views are missing, the error
      // names the bottom text.
      id = R.id.bottomText;
      TextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      id = com.aso.semimarathon2021.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.aso.semimarathon2021.R.id.topText;
      TextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new IncludeToolbarTwoTextsBinding((RelativeLayout) rootView, bottomText, toolbar,
          topText);
    }
    // getResourceName turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
