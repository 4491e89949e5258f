/*
 * Declares the data-binding view holder for a sponsor gift item: an image view plus one bindable
 * Gift. The subclass decides how the Gift reaches the views when setItem is called. The inflate
 * and bind overloads without a component pass DataBindingUtil's default component to the overloads
 * that take one. Those overloads delegate to ViewDataBinding for the sponsor item layout.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.challenges.Gift;

public abstract class IncludeSponsorItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView sponsorItemImage;

  @Bindable
  protected Gift mItem;

  protected IncludeSponsorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView sponsorItemImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sponsorItemImage = sponsorItemImage;
  }

  /**
   * Implementations store the item and schedule a rebind, so the views change only on the next
   * binding pass.
   */
  public abstract void setItem(@Nullable Gift Item);

  @Nullable
  public Gift getItem() {
    // Returns the stored Gift, which is null until setItem is called or after it is called with
    // null.
    return mItem;
  }

  public static IncludeSponsorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With the default component, binding adapters resolve the same way as elsewhere in the app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  public static IncludeSponsorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item layout and attaches it to root only when attachToRoot is
    // true.
    return ViewDataBinding.<IncludeSponsorItemBinding>inflateInternal(inflater, R.layout.include_sponsor_item, root, attachToRoot, component);
  }

  public static IncludeSponsorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  public static IncludeSponsorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is detached from any parent, which suits callers that attach the view themselves,
    // such as list adapters.
    return ViewDataBinding.<IncludeSponsorItemBinding>inflateInternal(inflater, R.layout.include_sponsor_item, null, false, component);
  }

  public static IncludeSponsorItemBinding bind(@NonNull View view) {
    // The view must be the root of an inflated sponsor item layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static IncludeSponsorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind is called with this layout id, and its result is cast to
    // this type.
    return (IncludeSponsorItemBinding)bind(component, view, R.layout.include_sponsor_item);
  }
}
