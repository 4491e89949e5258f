/*
 * Small working replacement for the maker's recycler-adapter library (not served by any
 * registry): what an item click hands to the listener.
 */
package com.galvimex.components.adapter.recycler.holder

import android.content.Context
import android.view.View

class ClickItem<T>(val item: T, val position: Int, val view: View) {
    val context: Context get() = view.context
}
