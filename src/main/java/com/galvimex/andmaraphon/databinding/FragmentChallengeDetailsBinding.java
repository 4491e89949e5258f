/*
 * Declares the abstract binding for the challenge-details fragment layout: the views it exposes, a
 * nullable challenge-details item, and static factories. The inflate and bind overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads. Those
 * overloads call into ViewDataBinding to build the binding for
 * R.layout.fragment_challenge_details. FragmentChallengeDetailsBindingImpl writes mItem in its
 * setItem, and getItem returns it.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.challenges.ChallengeDetails;
import com.galvimex.andmaraphon.ui.challenges.view.ChallengeInfoView;

public abstract class FragmentChallengeDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ChallengeInfoView challenge;

  @NonNull
  public final FrameLayout detailsFragmentContainer;

  @NonNull
  public final FrameLayout friendsFragmentContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout statsFragmentContainer;

  /**
   * Bindable, so the notifyPropertyChanged call in setItem reaches observers of this property; it
   * is null until an item is set.
   */
  @Bindable
  protected ChallengeDetails mItem;

  protected FragmentChallengeDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ChallengeInfoView challenge, FrameLayout detailsFragmentContainer,
      FrameLayout friendsFragmentContainer, NestedScrollView scrollView,
      FrameLayout statsFragmentContainer) {
    // The local field count passed up sizes the base class's tracking of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.challenge = challenge;
    this.detailsFragmentContainer = detailsFragmentContainer;
    this.friendsFragmentContainer = friendsFragmentContainer;
    this.scrollView = scrollView;
    this.statsFragmentContainer = statsFragmentContainer;
  }

  public abstract void setItem(@Nullable ChallengeDetails item);

  @Nullable
  public ChallengeDetails getItem() {
    return mItem;
  }

  @NonNull
  public static FragmentChallengeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChallengeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object dataBindingComponent) {
    // A null parent with attach set to false yields a detached root, which the caller must add to
    // a hierarchy.
    return ViewDataBinding.<FragmentChallengeDetailsBinding>inflateInternal(inflater, R.layout.fragment_challenge_details, null, false, dataBindingComponent);
  }

  @NonNull
  public static FragmentChallengeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChallengeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
    // Inflation goes through the data binding internals so the binding matching this layout is
    // built, with root used for layout params and, if requested, attachment.
    return ViewDataBinding.<FragmentChallengeDetailsBinding>inflateInternal(inflater, R.layout.fragment_challenge_details, root, attachToRoot, dataBindingComponent);
  }

  @NonNull
  public static FragmentChallengeDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChallengeDetailsBinding bind(@NonNull View view,
      @Nullable Object dataBindingComponent) {
    // The cast assumes view was inflated from fragment_challenge_details; bind returns the binding
    // registered for that layout id.
    return (FragmentChallengeDetailsBinding)bind(dataBindingComponent, view, R.layout.fragment_challenge_details);
  }
}
