/*
 * First onboarding page, offering a checkbox to accept the conditions and a two-button language
 * picker. Toggling the checkbox stores the choice in userAccepted, which drives
 * onInterceptNextClick and shouldShowExitButton. The same toggle refreshes the host's buttons,
 * persists whether the tutorial must be shown and reports the consent through OneTrustUtils. In
 * the Riyad flavor the second language button stands for Arabic, and its clicks only flip button
 * states and save the language. In other flavors it stands for French, and clicks go through
 * updateLang, which applies the locale and notifies the host only on an actual change.
 */
package com.galvimex.andmaraphon.ui.onboarding.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.TrackPageInterface
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.ui.onboarding.OnBoardingCallback
import com.galvimex.andmaraphon.ui.onboarding.OnBoardingFragment
import com.galvimex.andmaraphon.ui.web.WebActivity
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.LanguageUtils
import com.galvimex.andmaraphon.utils.OneTrustUtils
import com.galvimex.andmaraphon.utils.PreferenceUtils
import com.galvimex.andmaraphon.utils.setClickWithDebounce
import com.galvimex.andmaraphon.utils.XitiTracker
import java.util.Locale

class OnBoardingInfoFragment : BaseFragment(), OnBoardingFragment, TrackPageInterface {
    override fun getLayoutId(): Int = R.layout.fragment_onboarding_info

    /**
     * Written only by the checkbox listener; while false, Next is intercepted and Exit stays
     * hidden.
     */
    private var userAccepted = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? OnBoardingCallback)?.updateButtonsState()

        requireView().findViewById<View>(R.id.flag_container).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.imageFlag).visibility = View.VISIBLE

        requireView().findViewById<AppCompatCheckBox>(R.id.acceptConditionsCheckbox).setOnCheckedChangeListener { _, isChecked ->
            userAccepted = isChecked
            (activity as? OnBoardingCallback)?.updateButtonsState()
            // The tutorial is marked as required whenever the conditions are unchecked, and
            // cleared when they are checked.
            PreferenceUtils.setMustShowTutorial(!userAccepted)
            OneTrustUtils.updatePurposes("CGU" to userAccepted)
        }
        requireView().findViewById<View>(R.id.conditionsText).setClickWithDebounce { showConditions() }
        requireView().findViewById<View>(R.id.languageViews).visibility = if (LanguageUtils.hasLanguagePicker) View.VISIBLE else View.GONE
        // The English button starts activated only when the stored language code equals
        // Locale.ENGLISH's.
        requireView().findViewById<LinearLayout>(R.id.enLanguageBtn).isActivated = PreferenceUtils.getCurrentLang() == Locale.ENGLISH.language
        requireView().findViewById<LinearLayout>(R.id.enLanguageBtn).setOnClickListener {
            val english = Locale.ENGLISH.language
            // The Riyad branch flips both buttons and saves via the activity. Other flavors pass
            // through updateLang and mark only the clicked view.
            when (AppUtils.isRiyadFlavor()) {
                true -> {
                    activateEnglishBtn()
                    PreferenceUtils.saveCurrentLang(requireActivity(), english)
                }
                else -> {
                    updateLang(english)
                    it.isActivated = true
                }
            }
        }
        setupArabicFrenchBtn()
    }

    private fun setupArabicFrenchBtn() {
        // The language code the second button represents, also used below to decide its initial
        // activation.
        val language = when {
            AppUtils.isRiyadFlavor() -> AppUtils.AppLang.ARABIC.code
            else -> Locale.FRENCH.language
        }
        when {
            // Only one flag container is visible at a time, and the shared label is retitled to
            // match it.
            AppUtils.isRiyadFlavor() -> {
                requireView().findViewById<FrameLayout>(R.id.frameLayoutFrFlagContainer).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.frameLayoutArFlagContainer).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.frLanguageBtnLabel).setText(R.string.profile_language_arabic)
            }
            else -> {
                requireView().findViewById<FrameLayout>(R.id.frameLayoutArFlagContainer).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.frameLayoutFrFlagContainer).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.frLanguageBtnLabel).setText(R.string.profile_language_french)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.frLanguageBtn).isActivated = PreferenceUtils.getCurrentLang() == language
        requireView().findViewById<LinearLayout>(R.id.frLanguageBtn).setOnClickListener {
            when {
                AppUtils.isRiyadFlavor() -> {
                    inactivateEnglishBtn()
                    PreferenceUtils.saveCurrentLang(requireActivity(), language)
                }
                else -> {
                    updateLang(Locale.FRENCH.language)
                    it.isActivated = true
                }
            }
        }
    }

    private fun activateEnglishBtn() {
        requireView().findViewById<LinearLayout>(R.id.frLanguageBtn).isActivated = false
        requireView().findViewById<LinearLayout>(R.id.enLanguageBtn).isActivated = true
    }

    private fun inactivateEnglishBtn() {
        requireView().findViewById<LinearLayout>(R.id.frLanguageBtn).isActivated = true
        requireView().findViewById<LinearLayout>(R.id.enLanguageBtn).isActivated = false
    }

    private fun updateLang(lang: String) {
        // Does nothing when the language is already current, so repeated clicks neither reapply
        // the locale nor re-notify the host.
        if (PreferenceUtils.getCurrentLang() != lang) {
            PreferenceUtils.saveLang(lang)
            // The language is saved before the locale is applied, and the host is told only after
            // both.
            AppUtils.setLocale(requireActivity(), lang)
            (activity as? OnBoardingCallback)?.onLangUpdated()
        }
    }

    private fun showConditions() {
        // With a null cguUrl no screen opens, but the page hit below is still recorded.
        ProjectApi.config.cguUrl?.let {
            startActivity(WebActivity.getLaunchIntent(context!!, it))
        }
        XitiTracker.hitPage("2020::onboarding::cgu")
    }

    override fun shouldShowBackButton(): Boolean = false

    override fun shouldShowNextButton(): Boolean = true

    override fun onInterceptNextClick(): Boolean {
        // True exactly while the conditions are unchecked.
        return !userAccepted
    }

    // Scrolls down to the conditions first; once at the bottom, hints the user to accept them
    override fun onNextClick() {
        // Scroll distance left to reach the bottom, e.g. a 2000px container in an 800px scroll
        // view gives 1200. With scrollY 300 the view jumps to the bottom; at 1200 or more the hint
        // toast shows instead.
        val maxHeight = requireView().findViewById<ConstraintLayout>(R.id.infoContainer).height - requireView().findViewById<ScrollView>(R.id.contentScrollView).height
        if (requireView().findViewById<ScrollView>(R.id.contentScrollView).scrollY < maxHeight)
            requireView().findViewById<ScrollView>(R.id.contentScrollView).fullScroll(View.FOCUS_DOWN)
        else
            Toast.makeText(requireContext(), R.string.onboarding_tutorial_accept_conditions_hint_message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Exit appears only after acceptance, and not while the live item is shown.
     */
    override fun shouldShowExitButton(): Boolean = userAccepted && !ProjectApi.config.isLiveItemShown

    override fun shouldShowLiveButton(): Boolean = ProjectApi.config.isLiveStarted

    override fun trackPage() {
        XitiTracker.hitPage("2020::onboarding::presentation")
    }
}
