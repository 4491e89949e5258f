package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

/**
 * A view binding class for the layout {@code fragment_profile_private.xml}.
 *
 * <p>The binding instances directly hold references to the widgets they represent. Find all widget
 * instances within a layout using {@code View.findViewById()} and associate them with their
 * {@code @+id/} resources. The binding guarantees that all widget references are non-null.
 *
 * <p>Use one of the following methods to obtain binding instances:
 * <ul>
 *   <li>{@link #inflate(LayoutInflater)}
 *   <li>{@link #inflate(LayoutInflater, ViewGroup, boolean)}
 *   <li>{@link #bind(View)}
 * </ul>
 */
public final class FragmentProfilePrivateBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The layout has no views with ids, so the binding holds only the root.
   */
  private FragmentProfilePrivateBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilePrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilePrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilePrivateBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime. A null view is rejected here with the parameter name
    // instead of failing inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no child ids, nothing can be reported missing. The only requirement is that rootView is
    // a NestedScrollView, or this cast throws ClassCastException.
    return new FragmentProfilePrivateBinding((NestedScrollView) rootView);
  }
}
