/*
 * Declares what an onboarding page reports about its back, next, live and exit buttons; intercept
 * checks default to false and click handlers do nothing.
 */
package com.galvimex.andmaraphon.ui.onboarding

interface OnBoardingFragment {
    fun onPrevClick() {}
    fun onNextClick() {}
    fun shouldShowBackButton(): Boolean
    fun shouldShowNextButton(): Boolean
    fun shouldShowLiveButton(): Boolean
    fun shouldShowExitButton(): Boolean
    fun onInterceptNextClick() = false
    fun onInterceptPrevClick() = false
}
