/*
 * Bundles optional image sources: a URL, a drawable resource id, a bitmap.
 */
package com.galvimex.andmaraphon.utils

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

class Image(
    val url: String? = null,
    @DrawableRes val resId: Int = 0,
    val bitmap: Bitmap? = null
)
