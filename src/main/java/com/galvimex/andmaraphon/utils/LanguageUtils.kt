/*
 * Caches supported languages from a string array; call init first, since before it the list is
 * empty and hasLanguagePicker is true.
 */
package com.galvimex.andmaraphon.utils

import android.content.Context
import com.galvimex.andmaraphon.R

object LanguageUtils {
    var appLanguages = emptyList<String>()
        private set

    var hasLanguagePicker = true
        private set

    fun init(context: Context) {
        val languages = context.resources.getStringArray(R.array.app_languages)
        appLanguages = languages.toList()
        hasLanguagePicker = languages.size > 1
    }
}
