/*
 * Keeps a counter raised by onStart and lowered by onStop on one lazily created shared instance;
 * the app counts as in the background while the counter is zero.
 */
package com.galvimex.andmaraphon.utils

class BackgroundManager private constructor() {
    private var state = 0

    fun isInBackground(): Boolean = state == 0

    fun onStart() {
        state++
    }

    fun onStop() {
        state--
    }

    companion object {
        private var instance: BackgroundManager? = null

        fun getInstance(): BackgroundManager {
            if (instance == null) {
                instance = BackgroundManager()
            }
            return instance as BackgroundManager
        }
    }
}
