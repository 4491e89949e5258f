/*
 * A vertical, horizontally centred layout of an image above a centred name, built in code.
 * Assigning gift rebinds both views at once, and null clears the name.
 */
package com.galvimex.andmaraphon.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.galvimex.andmaraphon.bo.challenges.Gift

/**
 * Shows a challenge gift: its image above its name.
 */
class GiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * adjustViewBounds keeps the image's aspect ratio while it wraps its content.
     */
    private val image = ImageView(context).apply { adjustViewBounds = true }
    private val name = TextView(context).apply { gravity = Gravity.CENTER }

    var gift: Gift? = null
        set(value) {
            field = value
            name.text = value?.name.orEmpty()
            // Glide.with(this) ties the load to this view's context.
            Glide.with(this).load(value?.imageUrl).into(image)
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(image, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
