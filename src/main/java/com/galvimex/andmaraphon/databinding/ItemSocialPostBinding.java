/*
 * Exposes the seven views of the item_social_post layout and the SocialFeed item they render, with
 * static factories to inflate or bind that layout. Overloads without a component use
 * DataBindingUtil's default component and forward to the component-taking ones. Those pass
 * R.layout.item_social_post to ViewDataBinding. The view references are final and set in the
 * constructor; the item changes only through the abstract setItem.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.social.SocialFeed;

public abstract class ItemSocialPostBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The post currently shown, returned as is by getItem; a null value makes the views fall back to
   * defaults on the next bind.
   */
  @Bindable
  protected SocialFeed mItem;

  public final TextView authorName;
  public final ImageView btnPlay;
  public final TextView content;
  public final ImageView contentPhoto;
  public final TextView date;
  public final ImageView icon;
  public final ImageView imageView;
  /**
   * Views arrive in alphabetical order of their field names; the subclass picks each one from its
   * own bindings array index.
   */
  protected ItemSocialPostBinding(final Object bindingComponent, View root, final int localFieldCount, final TextView authorName, final ImageView btnPlay, final TextView content, final ImageView contentPhoto, final TextView date, final ImageView icon, final ImageView imageView) {
      super(bindingComponent, root, localFieldCount);
      this.authorName = authorName;
      this.btnPlay = btnPlay;
      this.content = content;
      this.contentPhoto = contentPhoto;
      this.date = date;
      this.icon = icon;
      this.imageView = imageView;
  }



  public SocialFeed getItem() {
    return mItem;
  }

  /**
   * Implementations record the item and schedule a rebind, so the card updates on the next binding
   * pass.
   */
  public abstract void setItem(SocialFeed object);

  public static ItemSocialPostBinding inflate(LayoutInflater inflater, ViewGroup root,  boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemSocialPostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      return androidx.databinding.ViewDataBinding.<ItemSocialPostBinding>inflateInternal(inflater, R.layout.item_social_post, root, attachToRoot, component);
  }
  public static ItemSocialPostBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemSocialPostBinding inflate(LayoutInflater inflater, Object component) {
      // With a null parent and attachToRoot false, the inflated card root is returned without
      // being attached.
      return androidx.databinding.ViewDataBinding.<ItemSocialPostBinding>inflateInternal(inflater, R.layout.item_social_post, null, false, component);
  }
  public static ItemSocialPostBinding bind(View view) {
      return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemSocialPostBinding bind(View view, Object component) {
      // The cast requires the view to be the root of an item_social_post layout.
      return (ItemSocialPostBinding) androidx.databinding.ViewDataBinding.bind(component, view, R.layout.item_social_post);
  }
}
