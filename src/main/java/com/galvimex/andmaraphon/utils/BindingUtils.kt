/*
 * Data-binding adapters that let layout XML attributes drive views: generated binding code calls
 * each function with the view and the bound value whenever that value changes. Image attributes
 * load through Glide. Social-feed attributes read a SocialFeed item to set the date text, network
 * icon, message text and picture. Bottom-menu attributes color an icon and a label from a
 * BottomMenuItem's selection state. The functions share no state, and each call writes only to the
 * view it is given, so a later binding overwrites what an earlier one set.
 */
package com.galvimex.andmaraphon.utils

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.social.SocialFacebookItem
import com.galvimex.andmaraphon.bo.social.SocialFeed
import com.galvimex.andmaraphon.bo.social.SocialInstagramItem
import com.galvimex.andmaraphon.bo.social.SocialTwitterItem
import com.galvimex.andmaraphon.ui.menu.BottomMenuItem

@BindingAdapter("visibility")
fun setVisibility(view: View, value: Boolean?) {
    // Null counts as false, so an unset value hides the view and frees its layout space rather
    // than leaving it invisible.
    view.visibility = if (value == true) View.VISIBLE else View.GONE
}

@BindingAdapter("android:layout_height")
fun setLayoutHeight(view: View, height: Float) {
    // The view must already have layout params, as when it sits inside a parent. Reassigning them
    // is what makes the view request a new layout. The float is truncated, so 48.9 becomes 48
    // pixels.
    val layoutParams = view.layoutParams
    layoutParams.height = height.toInt()
    view.layoutParams = layoutParams
}

@BindingAdapter("loadImg")
fun loadImage(imageView: ImageView, url: String?) {
    Glide.with(imageView.context).load(url).into(imageView)
}

@BindingAdapter("loadImg", "placeholder")
fun loadImage(imageView: ImageView, url: String?, placeHolder: Drawable?) {
    // This overload is chosen when both attributes are set. A null or empty url loads the
    // placeholder drawable itself, uncropped.
    if (url.isNullOrEmpty()) {
        Glide.with(imageView).load(placeHolder).into(imageView)
    } else {
        val rb = Glide.with(imageView).load(url)
        // Circle crop is added only together with a placeholder, so a url bound with a null
        // placeholder loads uncropped.
        if (placeHolder != null) {
            rb.apply(RequestOptions.circleCropTransform().placeholder(placeHolder))
        }
        rb.into(imageView)
    }
}

@BindingAdapter("loadProfile")
fun loadProfile(imageView: ImageView, url: String?) {
    // The image is circle-cropped, and the profile placeholder shows while it loads; loadUserImg
    // builds the same request.
    Glide.with(imageView.context).load(url)
        .apply(
            RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_profile)
        ).into(imageView)
}

@BindingAdapter("loadUserImg")
fun loadUserImg(imageView: ImageView, url: String?) {
    Glide.with(imageView.context).load(url)
        .apply(
            RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_profile)
        ).into(imageView)
}

@BindingAdapter("loadSocial")
fun loadSocial(imageView: ImageView, url: String?) {
    // Only null hides the view; an empty string still shows it and is handed to Glide.
    if (url != null) {
        imageView.visibility = View.VISIBLE
        Glide.with(imageView.context).load(url)
            .apply(RequestOptions().placeholder(R.drawable.placeholder_social)).into(imageView)
    } else {
        imageView.visibility = View.GONE
    }
}

@BindingAdapter("loadRes")
fun loadResource(imageView: ImageView, id: Int) {
    // -1 marks no resource, and the view keeps whatever image it already had.
    if (id != -1) {
        imageView.setImageResource(id)
    }
}

@BindingAdapter("setSocialDate")
fun setSocialDate(textView: TextView, item: SocialFeed?) {
    if (item != null) {
        // publishedTime is compared in milliseconds against the current clock, giving text such as
        // "5 minutes ago"; the minute resolution keeps shorter spans from being shown in seconds.
        textView.text = DateUtils.getRelativeTimeSpanString(item.publishedTime,
            System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS)
    } else {
        textView.text = null
    }
}

@BindingAdapter("setSocialIcon")
fun setSocialDate(imageView: ImageView, item: SocialFeed?) {
    // A null item or any other subtype leaves the previous icon in place, which can show on a
    // rebound view.
    if (item is SocialTwitterItem) {
        imageView.setImageResource(R.drawable.ic_share_twitter)
    } else if (item is SocialFacebookItem) {
        imageView.setImageResource(R.drawable.ic_share_facebook)
    } else if (item is SocialInstagramItem) {
        imageView.setImageResource(R.drawable.ic_instagram)
    }
}

@BindingAdapter("setSocialText")
fun setSocialText(textView: TextView, item: SocialFeed?) {
    if (item != null && !TextUtils.isEmpty(item.textMessage)) {
        textView.visibility = View.VISIBLE
        textView.text = item.textMessage
        // Runs after the text is assigned, passing the feed type that SocialLinks.getTypeFeed
        // derives from the item.
        SocialLinks.addLinks(textView, SocialLinks.getTypeFeed(item))
    } else {
        textView.visibility = View.GONE
        // The text is cleared as well as hidden, so a rebound view does not keep an old message.
        textView.text = null
    }
}

@BindingAdapter("setImage")
fun setImage(imageView: ImageView, item: SocialFeed?) {
    // Only a missing item or missing imageContent hides the view; anything else is shown and
    // handed to Glide.
    if (item != null && item.imageContent != null) {
        imageView.visibility = View.VISIBLE
        Glide.with(imageView.context).load(item.imageContent).into(imageView)
    } else {
        imageView.visibility = View.GONE
    }
}

@BindingAdapter("setImageTint")
fun setImageTint(imageView: ImageView, isWhiteBg: Boolean) {
    // One of two color resources is chosen by background, and the filter tints the whole drawable.
    if (isWhiteBg) {
        imageView.setColorFilter(imageView.context.getCompatColor(R.color.connectSportAppsButtonTextLightColor))
    } else {
        imageView.setColorFilter(imageView.context.getCompatColor(R.color.connectSportAppsButtonTextDarkColor))
    }
}

@BindingAdapter("setHtml")
fun setHtml(view: TextView, text: String?) {
    view.text = HtmlUtils.fromHtml(text)
}

/**
 * Both setMenu adapters share one attribute name, and data binding picks between them by view
 * type: ImageView here, TextView below.
 */
@BindingAdapter("setMenu")
fun setImageColor(image: ImageView, menuItem: BottomMenuItem) {
    // Icons with shouldTintIcon false keep their own colors, and any filter set by an earlier
    // binding stays on them.
    if (menuItem.shouldTintIcon) {
        if (menuItem.isSelected) image.setColorFilter(image.context.getCompatColor(R.color.bottom_menu_selected_color))
        else image.setColorFilter(image.context.getCompatColor(R.color.bottom_menu_unselected_color))
    }
}

@BindingAdapter("setMenu")
fun setTextColor(textView: TextView, menuItem: BottomMenuItem) {
    // Unlike the icon, the label is always recolored, whatever shouldTintIcon says.
    textView.setTextColor(textView.context.getCompatColor(
        if (menuItem.isSelected) {
            R.color.bottom_menu_selected_color
        } else {
            R.color.bottom_menu_unselected_color
        }
    ))
}
