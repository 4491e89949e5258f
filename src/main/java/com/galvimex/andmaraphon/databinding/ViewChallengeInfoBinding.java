/*
 * Abstract data-binding holder for the challenge-info layout. It exposes the sport header and its
 * icon, two button containers with their titles, and two nested bindings for included layouts,
 * plus a bindable ChallengeInfo item. Every static inflate and bind overload resolves through
 * ViewDataBinding helpers that build the concrete binding registered for
 * R.layout.view_challenge_info. The non-deprecated overloads forward to the deprecated ones with
 * DataBindingUtil's default component. setItem is abstract so the concrete subclass can record the
 * change and schedule a rebind, while getItem returns whatever was last stored, or null before any
 * call.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.challenges.ChallengeInfo;

public abstract class ViewChallengeInfoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout buttonInvitationContainer;

  @NonNull
  public final TextView buttonInvitationTitle;

  @NonNull
  public final FrameLayout buttonParticipateContainer;

  @NonNull
  public final TextView buttonParticipateTitle;

  @NonNull
  public final IncludeChallengeInfoBinding challengeInfo;

  @NonNull
  public final LinearLayout sportHeader;

  @NonNull
  public final ImageView sportHeaderIcon;

  @NonNull
  public final IncludeChallengeUserInfoBinding userInfo;

  @Bindable
  protected ChallengeInfo mItem;

  /**
   * _localFieldCount is the number of observed fields the base class must track; the concrete
   * subclass passes 2, one per included binding.
   */
  protected ViewChallengeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout buttonInvitationContainer, TextView buttonInvitationTitle,
      FrameLayout buttonParticipateContainer, TextView buttonParticipateTitle,
      IncludeChallengeInfoBinding challengeInfo, LinearLayout sportHeader,
      ImageView sportHeaderIcon, IncludeChallengeUserInfoBinding userInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonInvitationContainer = buttonInvitationContainer;
    this.buttonInvitationTitle = buttonInvitationTitle;
    this.buttonParticipateContainer = buttonParticipateContainer;
    this.buttonParticipateTitle = buttonParticipateTitle;
    this.challengeInfo = challengeInfo;
    this.sportHeader = sportHeader;
    this.sportHeaderIcon = sportHeaderIcon;
    this.userInfo = userInfo;
  }

  public abstract void setItem(@Nullable ChallengeInfo item);

  @Nullable
  public ChallengeInfo getItem() {
    return mItem;
  }

  @NonNull
  public static ViewChallengeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewChallengeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it, typed through the
    // generic argument.
    return ViewDataBinding.<ViewChallengeInfoBinding>inflateInternal(inflater, R.layout.view_challenge_info, root, attachToRoot, component);
  }

  @NonNull
  public static ViewChallengeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewChallengeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<ViewChallengeInfoBinding>inflateInternal(inflater, R.layout.view_challenge_info, null, false, component);
  }

  @NonNull
  public static ViewChallengeInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewChallengeInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the ViewDataBinding static bind helper with this layout's id; the cast relies
    // on that helper returning the binding for this layout.
    return (ViewChallengeInfoBinding)bind(component, view, R.layout.view_challenge_info);
  }
}
