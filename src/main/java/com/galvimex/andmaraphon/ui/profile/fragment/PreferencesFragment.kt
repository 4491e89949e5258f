/*
 * Shows the profile preferences screen: paired toggle buttons for language, distance unit and
 * speed display, two notification switches, a private-profile switch and an embedded list of
 * connected sport apps. Each pair is first drawn from the stored preference, then redrawn through
 * updateDoubleBtn after a click saves the new value. The private switch works both ways: user
 * changes go to PreferencesViewModel, and values the view model publishes are pushed back into the
 * switch without re-triggering its listener. The view model is created and initialised in
 * onAttach, before onViewCreated uses it.
 */
package com.galvimex.andmaraphon.ui.profile.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.TrackPageInterface
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.ui.onboarding.fragment.SportAppsAddedFragment
import com.galvimex.andmaraphon.ui.profile.viewmodel.PreferencesViewModel
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.LanguageUtils
import com.galvimex.andmaraphon.utils.Metric
import com.galvimex.andmaraphon.utils.NotificationUtils
import com.galvimex.andmaraphon.utils.OneTrustUtils
import com.galvimex.andmaraphon.utils.PreferenceUtils
import com.galvimex.andmaraphon.utils.SpeedMeasurement
import com.galvimex.andmaraphon.utils.XitiTracker

import kotlinx.android.synthetic.main.fragment_preferences.*

import java.util.Locale

class PreferencesFragment : BaseFragment(), TrackPageInterface {

    private lateinit var viewModel: PreferencesViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is scoped to this fragment, and init is called on every attach.
        viewModel = ViewModelProviders.of(this).get(PreferencesViewModel::class.java)
        viewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateFrenchArabicBtn()

        view?.run {
            val isEnglishLanguage = PreferenceUtils.currentLang == Locale.ENGLISH.language
            // For each pair, true highlights the second button, so English, miles and pace each
            // select the right-hand one.
            updateDoubleBtn(isEnglishLanguage, frLanguageBtn, enLanguageBtn)

            val isMiles = PreferenceUtils.currentMetric == Metric.MILES
            updateDoubleBtn(isMiles, kmBtn, milesBtn)


            val isPace = PreferenceUtils.currentMeasurement == SpeedMeasurement.PACE
            updateDoubleBtn(isPace, speedBtn, paceBtn)

            languagePicker.visibility = if (!LanguageUtils.hasLanguagePicker) View.GONE else View.VISIBLE
            frLanguageBtn.setOnClickListener(changeLanguage(R.id.frLanguageBtn))
            enLanguageBtn.setOnClickListener(changeLanguage(R.id.enLanguageBtn))

            milesBtn.setOnClickListener(changeMetric(R.id.milesBtn))
            kmBtn.setOnClickListener(changeMetric(R.id.kmBtn))

            speedBtn.setOnClickListener(changeMeasurement(R.id.speedBtn))
            paceBtn.setOnClickListener(changeMeasurement(R.id.paceBtn))

            // Each switch saves its own key, then reports the stored value to OneTrust as a
            // consent purpose. That value is read back from storage rather than taken from
            // isChecked.
            switchNotificationChallenge.setOnCheckedChangeListener { _, isChecked ->
                NotificationUtils.setEnabled("notification_key_challenges", isChecked)
                OneTrustUtils.updatePurposes(
                    "Challenge_notification" to NotificationUtils.isEnabled("notification_key_challenges")
                )
            }
            // The listener is attached first, so setting the initial state re-runs it whenever the
            // stored value differs from the layout default. It then writes the same value back.
            switchNotificationChallenge.isChecked = NotificationUtils.isEnabled("notification_key_challenges")

            switchNotificationFriends.setOnCheckedChangeListener { _, isChecked ->
                NotificationUtils.setEnabled("notification_key_friends", isChecked)
                OneTrustUtils.updatePurposes(
                    "Friends_notification" to NotificationUtils.isEnabled("notification_key_friends")
                )
            }
            switchNotificationFriends.isChecked = NotificationUtils.isEnabled("notification_key_friends")

            // Checked means private. Checking the switch gives profilePublic false, sends the
            // private click hit and asks the view model to make the profile non-public.
            val privateListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
                val profilePublic = !isChecked
                val xitiKey = if (profilePublic) {
                    "2020::profil_public"
                } else {
                    "2020::profil_priv\u00e9"
                }
                XitiTracker.hitClick(xitiKey)
                viewModel.setProfilePublic(profilePublic)
            }
            switchPrivate.setOnCheckedChangeListener(privateListener)

            viewModel.userSwitchLiveData.observe(viewLifecycleOwner) {
                // Null values are ignored. The switch is touched only when it differs from the
                // published state; for example, a published true means unchecked.
                it?.let { profilePublic ->
                    val profilePrivate = !profilePublic
                    // The listener is detached while the observed value is applied, so no click
                    // hit is sent and the value is not saved again.
                    if (switchPrivate.isChecked != profilePrivate) {
                        switchPrivate.setOnCheckedChangeListener(null)
                        switchPrivate.isChecked = profilePrivate
                        switchPrivate.setOnCheckedChangeListener(privateListener)
                    }
                }
            }
        }

        // Uses replace rather than add, so a later onViewCreated swaps out any connected-apps
        // fragment already in the container instead of stacking another.
        with(childFragmentManager.beginTransaction()) {

            replace(R.id.connectedAppsContainer, SportAppsAddedFragment.newInstance(true, true))
            commit()
        }
    }

    /**
     * The first language button serves as French or Arabic depending on the build flavor, matching
     * the code that changeLanguage saves for it.
     */
    private fun updateFrenchArabicBtn() {
        val isArabicFlavor = AppUtils.isRiyadFlavor()
        if (!isArabicFlavor) {
            frLanguageBtn.setText(R.string.profile_language_french)
        } else {
            frLanguageBtn.setText(R.string.profile_language_arabic)
        }
    }


    /**
     * Maps the clicked id to a language code: frLanguageBtn gives Arabic in the Riyad flavor and
     * French otherwise, and any other id gives English. The buttons are redrawn from the stored
     * language in the save callback, but only outside the Riyad flavor.
     */
    private fun changeLanguage(checkedId: Int): View.OnClickListener = View.OnClickListener {
        PreferenceUtils.saveCurrentLang(
            activity,
            when (checkedId) {
                R.id.frLanguageBtn -> if (AppUtils.isRiyadFlavor()) AppUtils.AppLang.ARABIC.code else Locale.FRENCH.language
                else -> Locale.ENGLISH.language
            }) {
                if (!AppUtils.isRiyadFlavor()) {
                    val isEnglishLanguage = PreferenceUtils.currentLang == Locale.ENGLISH.language
                    updateDoubleBtn(isEnglishLanguage, frLanguageBtn, enLanguageBtn)
                }
            }
    }


    /**
     * Any id other than kmBtn saves "mile". The highlight comes from the clicked id, not from
     * re-reading the preference, so clicking kmBtn saves "km" and highlights kmBtn.
     */
    private fun changeMetric(checkedId: Int): View.OnClickListener = View.OnClickListener {
        val metric = when (checkedId) {
            R.id.kmBtn -> "km"
            else -> "mile"
        }
        PreferenceUtils.saveMetric(metric)
        val isMetricMiles = checkedId == R.id.milesBtn
        updateDoubleBtn(isMetricMiles, kmBtn, milesBtn)
    }

    /**
     * Follows the same pattern as changeMetric: speedBtn saves the speed key, any other id saves
     * pace, and paceBtn selects the second button.
     */
    private fun changeMeasurement(checkedId: Int): View.OnClickListener = View.OnClickListener {
        val measurement = when (checkedId) {
            R.id.speedBtn -> "measurementSpeed"
            else -> "measurementPace"
        }
        PreferenceUtils.saveMeasurement(measurement)
        val measurementPace = checkedId == R.id.paceBtn
        updateDoubleBtn(measurementPace, speedBtn, paceBtn)
    }

    /**
     * Draws a two-segment toggle. btn1 always gets a left background and btn2 a right one, and the
     * selected side gets the on drawable and the selected text colour. It needs an attached
     * context, since context!! throws once the fragment is detached.
     */
    fun updateDoubleBtn(isSecondSelected: Boolean, btn1: TextView, btn2: TextView) {
        if (isSecondSelected) {
            btn1.setBackgroundResource(R.drawable.tab_left_profile_bg_layer_off)
            btn1.setTextColor(ContextCompat.getColor(context!!, R.color.colorTextPreferences))
            btn2.setTextColor(ContextCompat.getColor(context!!, R.color.colorTextPreferencesSelected))
            btn2.setBackgroundResource(R.drawable.tab_right_profile_bg_layer_on)
        } else {
            btn1.setBackgroundResource(R.drawable.tab_left_profile_bg_layer_on)
            btn2.setBackgroundResource(R.drawable.tab_right_profile_bg_layer_off)
            btn2.setTextColor(ContextCompat.getColor(context!!, R.color.colorTextPreferences))
            btn1.setTextColor(ContextCompat.getColor(context!!, R.color.colorTextPreferencesSelected))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_preferences
    }


    override fun trackPage() {
        XitiTracker.trackScreen("2020::profil::mes_preferences")
    }
}
