package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.sportapps.SportApp;

/**
 * Binding for R.layout.item_sport_app: a sport app that can be connected, with its logo and name, bound from
 * the sportApp variable. The caller sets the name gravity and the add button click.
 */
public abstract class ItemSportAppBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout addButton;

  @NonNull
  public final AppCompatImageView sportAppImage;

  @NonNull
  public final AppCompatTextView sportAppName;

  /**
   * The sport app of this row, possibly null.
   */
  @Bindable
  protected SportApp mSportApp;

  protected ItemSportAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout addButton, AppCompatImageView sportAppImage, AppCompatTextView sportAppName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.sportAppImage = sportAppImage;
    this.sportAppName = sportAppName;
  }

  public abstract void setSportApp(@Nullable SportApp sportApp);

  @Nullable
  public SportApp getSportApp() {
    return mSportApp;
  }

  @NonNull
  public static ItemSportAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemSportAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSportAppBinding>inflateInternal(inflater, R.layout.item_sport_app, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSportAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemSportAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSportAppBinding>inflateInternal(inflater, R.layout.item_sport_app, null, false, component);
  }

  @NonNull
  public static ItemSportAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemSportAppBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSportAppBinding)bind(component, view, R.layout.item_sport_app);
  }
}
