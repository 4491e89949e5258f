/*
 * Declares the data-binding view holder for the share panel: a container and four share text
 * views, all assigned once in the constructor. It has no bindable variables. The inflate and bind
 * overloads without a component pass DataBindingUtil's default component to the overloads that
 * take one. Those overloads delegate to ViewDataBinding, which inflates or binds the share layout
 * and returns the concrete subclass.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public abstract class IncludeShareSocialsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final TextView shareCopy;

  @NonNull
  public final TextView shareFacebook;

  @NonNull
  public final TextView shareFacebookMessenger;

  @NonNull
  public final TextView shareTwitter;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed straight to
   * ViewDataBinding; the view arguments are final and never reassigned.
   */
  protected IncludeShareSocialsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout shareContainer, TextView shareCopy, TextView shareFacebook,
      TextView shareFacebookMessenger, TextView shareTwitter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareContainer = shareContainer;
    this.shareCopy = shareCopy;
    this.shareFacebook = shareFacebook;
    this.shareFacebookMessenger = shareFacebookMessenger;
    this.shareTwitter = shareTwitter;
  }

  public static IncludeShareSocialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Using the default component means binding adapters are resolved the same way as in the rest
    // of the app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  public static IncludeShareSocialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the share layout and attaches it to root only when attachToRoot is
    // true.
    return ViewDataBinding.<IncludeShareSocialsBinding>inflateInternal(inflater, R.layout.include_share_socials, root, attachToRoot, component);
  }

  public static IncludeShareSocialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  public static IncludeShareSocialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned binding's root is detached and has no layout
    // params.
    return ViewDataBinding.<IncludeShareSocialsBinding>inflateInternal(inflater, R.layout.include_share_socials, null, false, component);
  }

  public static IncludeShareSocialsBinding bind(@NonNull View view) {
    // The view must be the root of an inflated share layout, since binding is keyed to that layout
    // id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static IncludeShareSocialsBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind is called with this layout id, and its result is cast to
    // this type.
    return (IncludeShareSocialsBinding)bind(component, view, R.layout.include_share_socials);
  }
}
