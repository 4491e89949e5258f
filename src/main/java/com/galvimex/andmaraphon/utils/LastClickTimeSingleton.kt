/*
 * Holds one app-wide last click time and a 500 ms debounce window.
 */
package com.galvimex.andmaraphon.utils

object LastClickTimeSingleton {
    const val DEBOUNCE_DELAY = 500L
    var lastClickTime: Long = 0
}
