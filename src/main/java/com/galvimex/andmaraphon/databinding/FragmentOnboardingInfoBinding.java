/*
 * Binds the onboarding info layout, a ScrollView root that holds a checkbox, text views, images,
 * several LinearLayout and FrameLayout containers, a Space, a Guideline and a Group. inflate reads
 * fragment_onboarding_info and hands its root to bind. bind looks up twenty-three ids one after
 * another and stops at the first missing one, throwing a NullPointerException that names it. The
 * content scroll view is not looked up: it is the root itself, so it can never be the missing
 * view. When all lookups succeed, the root is cast to ScrollView and passed to the constructor
 * along with every view found.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

/**
 * Fields match the constructor parameters one to one; rootView and contentScrollView are the same
 * ScrollView, and every other field comes from its own findViewById call.
 */
public final class FragmentOnboardingInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox acceptConditionsCheckbox;

  @NonNull
  public final ImageView arLanguageBtnFlag;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final TextView chooseLangTitle;

  @NonNull
  public final TextView conditionsText;

  /**
   * The same object as rootView, set from a cast in bind rather than from an id lookup.
   */
  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final LinearLayout cupContainer;

  @NonNull
  public final LinearLayout enLanguageBtn;

  @NonNull
  public final LinearLayout flagContainer;

  @NonNull
  public final LinearLayout frLanguageBtn;

  @NonNull
  public final ImageView frLanguageBtnFlag;

  @NonNull
  public final TextView frLanguageBtnLabel;

  @NonNull
  public final FrameLayout frameLayoutArFlagContainer;

  @NonNull
  public final FrameLayout frameLayoutFrFlagContainer;

  /**
   * Guideline and Group are ConstraintLayout helper views, but they are bound like any other view,
   * so the layout must still declare them under these ids.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageCup;

  @NonNull
  public final ImageView imageFlag;

  @NonNull
  public final ImageView imageStats;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final Space langMiddle;

  /**
   * A ConstraintLayout Group applies visibility changes to all the views it references, so setting
   * visibility on this field affects every member view listed in the layout.
   */
  @NonNull
  public final Group languageViews;

  @NonNull
  public final LinearLayout statsContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Only assigns the arguments; every null check has already happened in bind.
   */
  private FragmentOnboardingInfoBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox acceptConditionsCheckbox, @NonNull ImageView arLanguageBtnFlag,
      @NonNull LinearLayout checkboxContainer, @NonNull TextView chooseLangTitle,
      @NonNull TextView conditionsText, @NonNull ScrollView contentScrollView,
      @NonNull LinearLayout cupContainer, @NonNull LinearLayout enLanguageBtn,
      @NonNull LinearLayout flagContainer, @NonNull LinearLayout frLanguageBtn,
      @NonNull ImageView frLanguageBtnFlag, @NonNull TextView frLanguageBtnLabel,
      @NonNull FrameLayout frameLayoutArFlagContainer,
      @NonNull FrameLayout frameLayoutFrFlagContainer, @NonNull Guideline guideline,
      @NonNull ImageView imageCup, @NonNull ImageView imageFlag, @NonNull ImageView imageStats,
      @NonNull ConstraintLayout infoContainer, @NonNull Space langMiddle,
      @NonNull Group languageViews, @NonNull LinearLayout statsContainer,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.acceptConditionsCheckbox = acceptConditionsCheckbox;
    this.arLanguageBtnFlag = arLanguageBtnFlag;
    this.checkboxContainer = checkboxContainer;
    this.chooseLangTitle = chooseLangTitle;
    this.conditionsText = conditionsText;
    this.contentScrollView = contentScrollView;
    this.cupContainer = cupContainer;
    this.enLanguageBtn = enLanguageBtn;
    this.flagContainer = flagContainer;
    this.frLanguageBtn = frLanguageBtn;
    this.frLanguageBtnFlag = frLanguageBtnFlag;
    this.frLanguageBtnLabel = frLanguageBtnLabel;
    this.frameLayoutArFlagContainer = frameLayoutArFlagContainer;
    this.frameLayoutFrFlagContainer = frameLayoutFrFlagContainer;
    this.guideline = guideline;
    this.imageCup = imageCup;
    this.imageFlag = imageFlag;
    this.imageStats = imageStats;
    this.infoContainer = infoContainer;
    this.langMiddle = langMiddle;
    this.languageViews = languageViews;
    this.statsContainer = statsContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root, not parent, is returned and bound; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_onboarding_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order of these lookups decides which id the exception names; for example, a layout
      // missing both checkbox_container and title reports checkbox_container.
      id = R.id.acceptConditionsCheckbox;
      AppCompatCheckBox acceptConditionsCheckbox = rootView.findViewById(id);
      if (acceptConditionsCheckbox == null) {
        break missingId;
      }

      id = R.id.arLanguageBtnFlag;
      ImageView arLanguageBtnFlag = rootView.findViewById(id);
      if (arLanguageBtnFlag == null) {
        break missingId;
      }

      // The layout mixes snake_case ids (checkbox_container, cup_container, flag_container,
      // stats_container) with camelCase ones, while every field uses camelCase; the R.id name, not
      // the field name, is what must match the layout.
      id = R.id.checkbox_container;
      LinearLayout checkboxContainer = rootView.findViewById(id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.chooseLangTitle;
      TextView chooseLangTitle = rootView.findViewById(id);
      if (chooseLangTitle == null) {
        break missingId;
      }

      id = R.id.conditionsText;
      TextView conditionsText = rootView.findViewById(id);
      if (conditionsText == null) {
        break missingId;
      }

      // Taken from the root by a cast with no id check, so id still holds conditionsText here. A
      // root that is not a ScrollView throws ClassCastException at this point, before the
      // remaining lookups run.
      ScrollView contentScrollView = (ScrollView) rootView;

      id = R.id.cup_container;
      LinearLayout cupContainer = rootView.findViewById(id);
      if (cupContainer == null) {
        break missingId;
      }

      id = R.id.enLanguageBtn;
      LinearLayout enLanguageBtn = rootView.findViewById(id);
      if (enLanguageBtn == null) {
        break missingId;
      }

      id = R.id.flag_container;
      LinearLayout flagContainer = rootView.findViewById(id);
      if (flagContainer == null) {
        break missingId;
      }

      id = R.id.frLanguageBtn;
      LinearLayout frLanguageBtn = rootView.findViewById(id);
      if (frLanguageBtn == null) {
        break missingId;
      }

      id = R.id.frLanguageBtnFlag;
      ImageView frLanguageBtnFlag = rootView.findViewById(id);
      if (frLanguageBtnFlag == null) {
        break missingId;
      }

      id = R.id.frLanguageBtnLabel;
      TextView frLanguageBtnLabel = rootView.findViewById(id);
      if (frLanguageBtnLabel == null) {
        break missingId;
      }

      id = R.id.frameLayoutArFlagContainer;
      FrameLayout frameLayoutArFlagContainer = rootView.findViewById(id);
      if (frameLayoutArFlagContainer == null) {
        break missingId;
      }

      id = R.id.frameLayoutFrFlagContainer;
      FrameLayout frameLayoutFrFlagContainer = rootView.findViewById(id);
      if (frameLayoutFrFlagContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A Guideline draws nothing, yet it still needs this id in the layout; dropping it makes
      // bind throw even though nothing visible is missing.
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageCup;
      ImageView imageCup = rootView.findViewById(id);
      if (imageCup == null) {
        break missingId;
      }

      id = R.id.imageFlag;
      ImageView imageFlag = rootView.findViewById(id);
      if (imageFlag == null) {
        break missingId;
      }

      id = R.id.imageStats;
      ImageView imageStats = rootView.findViewById(id);
      if (imageStats == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      ConstraintLayout infoContainer = rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.langMiddle;
      Space langMiddle = rootView.findViewById(id);
      if (langMiddle == null) {
        break missingId;
      }

      id = R.id.languageViews;
      Group languageViews = rootView.findViewById(id);
      if (languageViews == null) {
        break missingId;
      }

      id = R.id.stats_container;
      LinearLayout statsContainer = rootView.findViewById(id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reaching this line means all twenty-three lookups returned views; this cast repeats the
      // one made for contentScrollView, so both fields refer to the root.
      return new FragmentOnboardingInfoBinding((ScrollView) rootView, acceptConditionsCheckbox,
          arLanguageBtnFlag, checkboxContainer, chooseLangTitle, conditionsText,
          contentScrollView, cupContainer, enLanguageBtn, flagContainer, frLanguageBtn,
          frLanguageBtnFlag, frLanguageBtnLabel, frameLayoutArFlagContainer,
          frameLayoutFrFlagContainer, guideline, imageCup, imageFlag, imageStats, infoContainer,
          langMiddle, languageViews, statsContainer, subtitle, title);
    }
    // Turns the numeric id into its resource name, e.g. com.galvimex.andmaraphon:id/imageCup,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Control arrives only through a break, with id still set to the lookup that failed; concat
    // appends its resource name to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
