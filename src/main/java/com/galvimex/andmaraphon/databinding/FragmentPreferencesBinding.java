/*
 * Binds the preferences layout to typed widget references. Either inflate overload builds the view
 * tree and hands its root to bind, which looks up thirteen child views by id, casts the root to
 * NestedScrollView and passes everything to the private constructor. The resulting object holds
 * the same views in final fields for its whole life. A missing id stops binding at the first gap
 * and throws, so a partly filled binding is never returned.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

/**
 * A view binding class for the layout {@code fragment_preferences.xml}.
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
public final class FragmentPreferencesBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot with its concrete
   * NestedScrollView type instead of plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Public fields are final and set only by the constructor, which bind calls after every lookup
   * succeeded, so callers can read them without null checks.
   */
  @NonNull
  public final FrameLayout connectedAppsContainer;

  @NonNull
  public final TextView enLanguageBtn;

  @NonNull
  public final TextView frLanguageBtn;

  @NonNull
  public final TextView kmBtn;

  @NonNull
  public final LinearLayout languagePicker;

  @NonNull
  public final TextView milesBtn;

  @NonNull
  public final TextView notificationChallengeTitle;

  @NonNull
  public final TextView notificationFriendsTitle;

  @NonNull
  public final TextView paceBtn;

  @NonNull
  public final TextView speedBtn;

  @NonNull
  public final SwitchCompat switchNotificationChallenge;

  @NonNull
  public final SwitchCompat switchNotificationFriends;

  @NonNull
  public final SwitchCompat switchPrivate;

  /**
   * Private, so the only way to get an instance is bind, called directly or through inflate, and
   * every argument has already been found.
   */
  private FragmentPreferencesBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout connectedAppsContainer, @NonNull TextView enLanguageBtn,
      @NonNull TextView frLanguageBtn, @NonNull TextView kmBtn, @NonNull LinearLayout languagePicker,
      @NonNull TextView milesBtn, @NonNull TextView notificationChallengeTitle,
      @NonNull TextView notificationFriendsTitle, @NonNull TextView paceBtn,
      @NonNull TextView speedBtn, @NonNull SwitchCompat switchNotificationChallenge,
      @NonNull SwitchCompat switchNotificationFriends, @NonNull SwitchCompat switchPrivate) {
    this.rootView = rootView;
    this.connectedAppsContainer = connectedAppsContainer;
    this.enLanguageBtn = enLanguageBtn;
    this.frLanguageBtn = frLanguageBtn;
    this.kmBtn = kmBtn;
    this.languagePicker = languagePicker;
    this.milesBtn = milesBtn;
    this.notificationChallengeTitle = notificationChallengeTitle;
    this.notificationFriendsTitle = notificationFriendsTitle;
    this.paceBtn = paceBtn;
    this.speedBtn = speedBtn;
    this.switchNotificationChallenge = switchNotificationChallenge;
    this.switchNotificationFriends = switchNotificationFriends;
    this.switchPrivate = switchPrivate;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. With true the inflater would return the
    // parent instead of the layout root, and bind needs the layout root to cast and search. The
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in this fixed order, and any failure jumps past the return to the throw below.
    // When several ids are absent, the first in order is reported: with both kmBtn and milesBtn
    // missing, the message names kmBtn.
    missingId: {
      id = R.id.connectedAppsContainer;
      // findViewById searches the root and its descendants. A view with this id but of another
      // class fails here with ClassCastException and never reaches the null check.
      FrameLayout connectedAppsContainer = rootView.findViewById(R.id.connectedAppsContainer);
      if (connectedAppsContainer == null) {
        break missingId;
      }

      id = R.id.enLanguageBtn;
      TextView enLanguageBtn = rootView.findViewById(R.id.enLanguageBtn);
      if (enLanguageBtn == null) {
        break missingId;
      }

      id = R.id.frLanguageBtn;
      TextView frLanguageBtn = rootView.findViewById(R.id.frLanguageBtn);
      if (frLanguageBtn == null) {
        break missingId;
      }

      id = R.id.kmBtn;
      TextView kmBtn = rootView.findViewById(R.id.kmBtn);
      if (kmBtn == null) {
        break missingId;
      }

      id = R.id.languagePicker;
      LinearLayout languagePicker = rootView.findViewById(R.id.languagePicker);
      if (languagePicker == null) {
        break missingId;
      }

      id = R.id.milesBtn;
      TextView milesBtn = rootView.findViewById(R.id.milesBtn);
      if (milesBtn == null) {
        break missingId;
      }

      id = R.id.notificationChallengeTitle;
      TextView notificationChallengeTitle = rootView.findViewById(R.id.notificationChallengeTitle);
      if (notificationChallengeTitle == null) {
        break missingId;
      }

      id = R.id.notificationFriendsTitle;
      TextView notificationFriendsTitle = rootView.findViewById(R.id.notificationFriendsTitle);
      if (notificationFriendsTitle == null) {
        break missingId;
      }

      id = R.id.paceBtn;
      TextView paceBtn = rootView.findViewById(R.id.paceBtn);
      if (paceBtn == null) {
        break missingId;
      }

      id = R.id.speedBtn;
      TextView speedBtn = rootView.findViewById(R.id.speedBtn);
      if (speedBtn == null) {
        break missingId;
      }

      id = R.id.switchNotificationChallenge;
      SwitchCompat switchNotificationChallenge = rootView.findViewById(R.id.switchNotificationChallenge);
      if (switchNotificationChallenge == null) {
        break missingId;
      }

      id = R.id.switchNotificationFriends;
      SwitchCompat switchNotificationFriends = rootView.findViewById(R.id.switchNotificationFriends);
      if (switchNotificationFriends == null) {
        break missingId;
      }

      id = R.id.switchPrivate;
      SwitchCompat switchPrivate = rootView.findViewById(R.id.switchPrivate);
      if (switchPrivate == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the layout root is not a NestedScrollView.
      return new FragmentPreferencesBinding((NestedScrollView) rootView, connectedAppsContainer,
          enLanguageBtn, frLanguageBtn, kmBtn, languagePicker, milesBtn, notificationChallengeTitle,
          notificationFriendsTitle, paceBtn, speedBtn, switchNotificationChallenge,
          switchNotificationFriends, switchPrivate);
    }
    // id still holds the failed lookup, so the message reads like "Missing required view with ID:
    // com.galvimex.andmaraphon:id/kmBtn".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lost one of these ids fails as soon as it is bound, not
    // later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
