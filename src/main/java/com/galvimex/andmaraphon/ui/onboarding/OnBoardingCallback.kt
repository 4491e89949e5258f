package com.galvimex.andmaraphon.ui.onboarding

/**
 * Implemented by the onboarding activity; its pages call it to refresh the Prev/Next/Close/Live
 * buttons and to rebuild the pages after a language change.
 */
interface OnBoardingCallback {
    fun updateButtonsState()
    fun onLangUpdated()
}
