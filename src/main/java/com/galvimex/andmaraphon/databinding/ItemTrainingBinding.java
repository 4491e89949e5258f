package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.trainings.TrainingFavoriteButtonClickListener;
import com.galvimex.andmaraphon.ui.trainings.UserTraining;

/**
 * Binding for R.layout.item_training: a training plan row with its name, description and
 * favourite button. A click on the button goes to the handler with the row's training.
 */
public abstract class ItemTrainingBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final TextView name;

  /**
   * The training of this row, possibly null.
   */
  @Bindable
  protected UserTraining mItem;

  /**
   * Receives the favourite button clicks; read when the click happens.
   */
  @Bindable
  protected TrainingFavoriteButtonClickListener mHandler;

  protected ItemTrainingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ImageView favoriteButton, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.favoriteButton = favoriteButton;
    this.name = name;
  }

  public abstract void setItem(@Nullable UserTraining item);

  @Nullable
  public UserTraining getItem() {
    return mItem;
  }

  public abstract void setHandler(@Nullable TrainingFavoriteButtonClickListener handler);

  @Nullable
  public TrainingFavoriteButtonClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static ItemTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTrainingBinding>inflateInternal(inflater, R.layout.item_training, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTrainingBinding>inflateInternal(inflater, R.layout.item_training, null, false, component);
  }

  @NonNull
  public static ItemTrainingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemTrainingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTrainingBinding)bind(component, view, R.layout.item_training);
  }
}
