package com.galvimex.andmaraphon.abstracts

/**
 * Implemented by hosts that can open the user's preferences screen.
 */
interface PreferenceInterface {
    fun onPreferenceNavigation()
}
