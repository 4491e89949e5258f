/*
 * Binding base for the fragment_sport_apps_added layout. It holds the four views that layout
 * exposes plus a nullable isWhiteBg flag, and leaves the actual view updates to the subclass that
 * implements setIsWhiteBg. The inflate overloads all end in ViewDataBinding.inflateInternal with
 * this layout, while the bind overloads wrap a view that was already inflated. The overloads
 * without a component fill it in from DataBindingUtil.getDefaultComponent().
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andmaraphon.R;

public abstract class FragmentSportAppsAddedBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addObjectsButton;

  @NonNull
  public final FrameLayout addObjectsButtonContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView sportAppsRecycler;

  /**
   * Stored as a Boolean so it can be null; getIsWhiteBg returns exactly this value, so callers
   * must be ready for null.
   */
  @Bindable
  protected Boolean mIsWhiteBg;

  protected FragmentSportAppsAddedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addObjectsButton, FrameLayout addObjectsButtonContainer, LinearLayout container,
      RecyclerView sportAppsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addObjectsButton = addObjectsButton;
    this.addObjectsButtonContainer = addObjectsButtonContainer;
    this.container = container;
    this.sportAppsRecycler = sportAppsRecycler;
  }

  /**
   * Abstract because writing the flag must also mark the binding dirty and ask for a rebind, which
   * the implementing subclass does.
   */
  public abstract void setIsWhiteBg(@Nullable Boolean isWhiteBg);

  @Nullable
  public Boolean getIsWhiteBg() {
    return mIsWhiteBg;
  }

  @NonNull
  public static FragmentSportAppsAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSportAppsAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. With attachToRoot true the new view is added to
    // root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<FragmentSportAppsAddedBinding>inflateInternal(inflater, R.layout.fragment_sport_apps_added, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSportAppsAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSportAppsAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the returned root gets no layout parameters from a container and is
    // never attached.
    return ViewDataBinding.<FragmentSportAppsAddedBinding>inflateInternal(inflater, R.layout.fragment_sport_apps_added, null, false, component);
  }

  public static FragmentSportAppsAddedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSportAppsAddedBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view inflated from fragment_sport_apps_added; the cast assumes the binding
    // made for that layout is of this type.
    return (FragmentSportAppsAddedBinding)bind(component, view, R.layout.fragment_sport_apps_added);
  }
}
