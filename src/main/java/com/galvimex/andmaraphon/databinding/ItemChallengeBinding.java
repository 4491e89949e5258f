/*
 * Holds the views of the item_challenge layout together with the ChallengeInfo they display, and
 * provides the static entry points that create it. The inflate and bind overloads that take no
 * component fetch DataBindingUtil's default component and forward it to the overloads that do the
 * work. Those overloads either inflate R.layout.item_challenge or attach to a view tree that
 * already exists. The item can only be stored through the abstract setItem, so the subclass can
 * record the change and schedule a rebind; getItem just reads the field back.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.challenges.ChallengeInfo;
import com.galvimex.andmaraphon.ui.challenges.view.ChallengeInfoView;

public abstract class ItemChallengeBinding extends ViewDataBinding {
  /**
   * The custom view that receives the item, handed in by the subclass constructor from the views
   * it located in the layout.
   */
  @NonNull
  public final ChallengeInfoView challenge;

  @Bindable
  protected ChallengeInfo mItem;

  protected ItemChallengeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChallengeInfoView challenge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.challenge = challenge;
  }

  public abstract void setItem(@Nullable ChallengeInfo Item);

  @Nullable
  public ChallengeInfo getItem() {
    return mItem;
  }

  @NonNull
  public static ItemChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it. With true, the view is added to root, following LayoutInflater's rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChallengeBinding>inflateInternal(inflater, R.layout.item_challenge, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root view has no parent
    // and no parent-derived layout params.
    return ViewDataBinding.<ItemChallengeBinding>inflateInternal(inflater, R.layout.item_challenge, null, false, component);
  }

  @NonNull
  public static ItemChallengeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemChallengeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps views that already exist instead of inflating new ones. The cast depends on bind
    // returning the binding registered for R.layout.item_challenge.
    return (ItemChallengeBinding)bind(component, view, R.layout.item_challenge);
  }
}
