package com.galvimex.andmaraphon.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The app's pull-to-refresh layout, themed with the app's refresh colour.
 */
class CustomSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    init {
        setColorSchemeResources(com.galvimex.andmaraphon.R.color.swipeRefreshLayoutColor)
    }
}
