/*
 * Binds the authentication fragment layout, whose only bound view is its top FrameLayout. inflate
 * creates it from the layout resource and bind wraps it. No child lookups happen, so bind fails
 * only on a null root or a root that is not a FrameLayout.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class FragmentAuthenticationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout authenticationFrame;

  private FragmentAuthenticationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout authenticationFrame) {
    this.rootView = rootView;
    this.authenticationFrame = authenticationFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthenticationBinding bind(@NonNull View rootView) {
    // A null root is rejected with a message naming the parameter, since there is no child ID to
    // report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The frame is the root itself, so rootView and authenticationFrame hold the same object.
    FrameLayout authenticationFrame = (FrameLayout) rootView;

    return new FragmentAuthenticationBinding((FrameLayout) rootView, authenticationFrame);
  }
}
