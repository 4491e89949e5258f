package com.galvimex.andmaraphon.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.galvimex.andmaraphon.R

/**
 * A horizontal progress bar tinted with the app's accent, drawn without the default padding
 * above and below the bar.
 */
class TintedProgressBarNoPad @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    init {
        max = 100
        progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent))
        setPadding(0, 0, 0, 0)
    }
}
