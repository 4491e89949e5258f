/*
 * Declares the challenge info card's eleven view fields and one bindable ChallengeInfo item on top
 * of the data-binding base class. Callers obtain an instance through inflate or bind, set the item
 * through the abstract setItem and read it back through getItem. The subclass decides how setting
 * the item reaches the views. Each overload without a component uses DataBindingUtil's default
 * component and delegates to a deprecated overload, which passes the include_challenge_info layout
 * id to the base class.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.challenges.ChallengeInfo;
import com.galvimex.andmaraphon.widgets.GiftView;

public abstract class IncludeChallengeInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final GiftView finisherGift;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView smallButton;

  @NonNull
  public final LinearLayout smallButtonContainer;

  @NonNull
  public final ImageView sportIcon;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline verticalGuideline;

  @NonNull
  public final GiftView winnerGift;

  /**
   * Starts null and getItem returns it as is, so callers must handle a null item before any
   * setItem call.
   */
  @Bindable
  protected ChallengeInfo mItem;

  /**
   * The subclass passes its array slots in exactly this parameter order; several parameters share
   * a type, e.g. status and title are both TextView, so reordering here would compile and silently
   * swap views.
   */
  protected IncludeChallengeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, GiftView finisherGift, ImageView icon, TextView smallButton,
      LinearLayout smallButtonContainer, ImageView sportIcon, TextView status, ImageView time,
      TextView title, Guideline verticalGuideline, GiftView winnerGift) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.finisherGift = finisherGift;
    this.icon = icon;
    this.smallButton = smallButton;
    this.smallButtonContainer = smallButtonContainer;
    this.sportIcon = sportIcon;
    this.status = status;
    this.time = time;
    this.title = title;
    this.verticalGuideline = verticalGuideline;
    this.winnerGift = winnerGift;
  }

  @Nullable
  public ChallengeInfo getItem() {
    return mItem;
  }

  /**
   * IncludeChallengeInfoBindingImpl stores the item in mItem, marks it dirty and schedules a
   * rebind of the card's views.
   */
  public abstract void setItem(@Nullable ChallengeInfo item);

  @NonNull
  public static IncludeChallengeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root and attachToRoot pass straight through, so attaching is left to the base inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeChallengeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeChallengeInfoBinding>inflateInternal(inflater, R.layout.include_challenge_info, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeChallengeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeChallengeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<IncludeChallengeInfoBinding>inflateInternal(inflater, R.layout.include_challenge_info, null, false, component);
  }

  public static IncludeChallengeInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeChallengeInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's result to this type; a result of any other binding type throws
    // ClassCastException.
    return (IncludeChallengeInfoBinding)bind(component, view, R.layout.include_challenge_info);
  }
}
