/*
 * Maps a language code to text, falling back to the English entry, or to null when neither exists.
 */
package com.galvimex.andmaraphon.bo

import com.galvimex.andmaraphon.utils.PreferenceUtils

import java.util.HashMap
import java.util.Locale

class LocalizedMap : HashMap<String, String>() {
    fun getLocalized() : String? {
        return this[PreferenceUtils.currentLang] ?: this[Locale.ENGLISH.language]
    }
}
