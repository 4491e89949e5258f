/*
 * Exposes the countdown screen's views: a FrameLayout root holding a buttons container, a
 * CountdownView, a description TextView and an info-button FrameLayout. inflate builds the layout
 * unattached and delegates to bind. bind finds the four views by id in order and throws a
 * NullPointerException naming the first one not found.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.live.CountdownView;

public final class FragmentCountdownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final TextView description;

  /**
   * bind checks this view like the others, so a binding created through bind always has it set.
   */
  public final FrameLayout showInfoButton;

  private FragmentCountdownBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonsContainer, @NonNull CountdownView countdownView,
      @NonNull TextView description, FrameLayout showInfoButton) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.countdownView = countdownView;
    this.description = description;
    this.showInfoButton = showInfoButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountdownBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup under way: a layout lacking countdownView breaks out after
    // buttonsContainer succeeds, and the message names countdownView.
    missingId: {
      id = R.id.buttonsContainer;
      FrameLayout buttonsContainer = rootView.findViewById(R.id.buttonsContainer);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.countdownView;
      CountdownView countdownView = rootView.findViewById(R.id.countdownView);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.showInfoButton;
      FrameLayout showInfoButton = rootView.findViewById(R.id.showInfoButton);
      if (showInfoButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException.
      return new FragmentCountdownBinding((FrameLayout) rootView, buttonsContainer, countdownView,
          description, showInfoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
