/*
 * An ImageView whose background is an oval filled with a colour from its styled attributes, with
 * white as the fallback. The default style attribute lets a theme supply the colour.
 */
package com.galvimex.andmaraphon.ui.profile.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.widget.ImageView
import com.galvimex.andmaraphon.R

class CaptainBadgeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.captainBadgeViewStyle
) : ImageView(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CaptainBadgeView, defStyleAttr, 0)
        // first attribute of the CaptainBadgeView styleable holds the circle colour
        val schoolColor = typedArray.getColor(0, Color.WHITE)

        val oval = ShapeDrawable(OvalShape())
        oval.paint.color = schoolColor
        background = oval

        // The TypedArray is released only after its colour has been read, and it must not be used
        // afterwards.
        typedArray.recycle()
    }
}
