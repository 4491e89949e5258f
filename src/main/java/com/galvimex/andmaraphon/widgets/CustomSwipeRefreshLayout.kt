package com.galvimex.andmaraphon.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The app's pull-to-refresh layout, themed with the app's refresh colour. A screen whose scrolling
 * child is not the direct child tells through setCanSwipeRefreshChildScrollUpCallback whether that
 * child can still scroll up (then a pull scrolls instead of refreshing).
 */
class CustomSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    private var canChildScrollUpCallback: (() -> Boolean)? = null

    init {
        setColorSchemeResources(com.galvimex.andmaraphon.R.color.swipeRefreshLayoutColor)
    }

    fun setCanSwipeRefreshChildScrollUpCallback(callback: () -> Boolean) {
        canChildScrollUpCallback = callback
    }

    override fun canChildScrollUp(): Boolean = canChildScrollUpCallback?.invoke() ?: super.canChildScrollUp()
}
