/*
 * Loads a drawable resource and returns a tinted copy, tinted with either a single colour or a
 * state-dependent ColorStateList.
 */
package com.galvimex.andmaraphon.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object ThemeUtils {

    @JvmStatic
    fun applyTint(context: Context, @DrawableRes drawableResId: Int, @ColorInt color: Int): Drawable {
        // The !! makes a null lookup throw a NullPointerException instead of returning null.
        val drawable = ContextCompat.getDrawable(context, drawableResId)!!
        // mutate gives this drawable its own state, so tinting it does not recolour other
        // drawables loaded from the same resource. wrap lets the tint apply on older platform
        // versions.
        val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrappedDrawable, color)
        return wrappedDrawable
    }

    @JvmStatic
    fun applyTint(context: Context, @DrawableRes drawableResId: Int, color: ColorStateList): Drawable {
        val drawable = ContextCompat.getDrawable(context, drawableResId)!!
        val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTintList(wrappedDrawable, color)
        return wrappedDrawable
    }
}
