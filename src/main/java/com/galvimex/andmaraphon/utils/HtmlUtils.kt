/*
 * Gives the same legacy HTML parsing on every API level, calling the flag-taking overload from
 * Android N on and the one-argument form before it.
 */
package com.galvimex.andmaraphon.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

object HtmlUtils {
    /**
     * Null text gives null.
     */
    @Suppress("DEPRECATION")
    fun fromHtml(text: String?): Spanned? {
        text ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(text)
        }
    }
}
