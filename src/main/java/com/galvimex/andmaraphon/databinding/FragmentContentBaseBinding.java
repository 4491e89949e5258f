/*
 * Binds the base content layout whose root is a ViewAnimator, exposing it as contentSwitcher along
 * with the binding of its included no-content view. bind takes the root itself as the switcher. It
 * then requires a child with id no_content, which it wraps with IncludeNoContentBinding.bind.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class FragmentContentBaseBinding implements ViewBinding {
  @NonNull
  private final ViewAnimator rootView;

  @NonNull
  public final ViewAnimator contentSwitcher;

  @NonNull
  public final IncludeNoContentBinding noContent;

  private FragmentContentBaseBinding(@NonNull ViewAnimator rootView,
      @NonNull ViewAnimator contentSwitcher, @NonNull IncludeNoContentBinding noContent) {
    this.rootView = rootView;
    this.contentSwitcher = contentSwitcher;
    this.noContent = noContent;
  }

  @Override
  @NonNull
  public ViewAnimator getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentBaseBinding bind(@NonNull View rootView) {
    // The switcher is the root, so contentSwitcher and getRoot return the same view; a root of
    // another type throws ClassCastException here, before any lookup.
    ViewAnimator contentSwitcher = (ViewAnimator) rootView;

    int id;
    missingId: {
      id = R.id.no_content;
      View noContent = rootView.findViewById(R.id.no_content);
      if (noContent == null) {
        break missingId;
      }
      // The included view is found by its include id and then bound on its own, so that binding
      // checks its inner views.
      IncludeNoContentBinding binding_noContent = IncludeNoContentBinding.bind(noContent);

      return new FragmentContentBaseBinding((ViewAnimator) rootView, contentSwitcher,
          binding_noContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
