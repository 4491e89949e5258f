/*
 * Drops every message in release builds, where BuildConfig.DEBUG is false.
 */
package com.galvimex.andmaraphon.utils

import android.util.Log
import com.galvimex.andmaraphon.BuildConfig

/**
 * Logs only in debug builds.
 */
object DebugLog {
    fun d(tag: String, msg: String) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg)
        }
    }
}
