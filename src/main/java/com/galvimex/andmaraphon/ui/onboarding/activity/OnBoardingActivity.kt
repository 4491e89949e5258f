/*
 * Runs a three-page onboarding pager with shared back, next, close and live buttons, and opens the
 * follow-up screen when the user leaves. onCreate builds the pager, wires the buttons and forwards
 * window insets, in that order. On every page change, updateButtonsState asks the current page
 * which buttons to show. Next and back clicks go first to the current OnBoardingFragment, and the
 * pager only moves when that page does not intercept them. Closing, or going past the last page,
 * ends in startNextActivity.
 */
package com.galvimex.andmaraphon.ui.onboarding.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.init.InitConfig
import com.galvimex.andmaraphon.ui.challenges.ChallengesActivity
import com.galvimex.andmaraphon.ui.live.LiveActivity
import com.galvimex.andmaraphon.ui.login.AuthenticationFragment
import com.galvimex.andmaraphon.ui.onboarding.OnBoardingCallback
import com.galvimex.andmaraphon.ui.onboarding.OnBoardingFragment
import com.galvimex.andmaraphon.utils.PreferenceUtils
import com.galvimex.andmaraphon.utils.addOnPageSelectedTrackingListener
import com.galvimex.andmaraphon.utils.setClickWithDebounce
import kotlinx.android.synthetic.main.activity_onboarding.*

class OnBoardingActivity : BaseActivity(), AuthenticationFragment.AuthCallback, OnBoardingCallback {

    // Stays null until setupViewPager runs; the button handlers and updateButtonsState read
    // currentFragment through it.
    private var adapter: OnBoardingPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        setupViewPager()
        setButtons()
        setupWindowInsets()

        // Runs after setupViewPager, so the adapter already holds the page being jumped to.
        if (intent.getBooleanExtra(SELECT_LOGIN_EXTRA, false)) {
            viewPager.currentItem = OnBoardingPagerAdapter.LOGIN_POSITION
        }
    }

    private fun setupViewPager() {
        adapter = OnBoardingPagerAdapter(supportFragmentManager)
        viewPager.adapter = adapter
        indicator.setViewPager(viewPager)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // An offset of 0 means the pager has settled exactly on a page, so the buttons
                // refresh even when no selection event fires.
                if (positionOffset == 0f) updateButtonsState()
            }

            override fun onPageSelected(position: Int) = updateButtonsState()
        })

        adapter?.let { viewPager.addOnPageSelectedTrackingListener(it) }
    }

    private fun setButtons() {
        trackingLiveButton.setClickWithDebounce {
            startActivity(LiveActivity.getLaunchIntent(this))
            // Finishing here takes onboarding off the back stack, so back from the live screen
            // does not return to it.
            finish()
        }

        onBoardingCloseButton.setClickWithDebounce { startNextActivity() }

        next.setClickWithDebounce {
            val fragment = adapter?.currentFragment
            // A page that intercepts handles next itself. Otherwise the pager advances, and on the
            // last page onboarding is left.
            if (fragment is OnBoardingFragment && fragment.onInterceptNextClick()) {
                fragment.onNextClick()
            } else {
                showNextPage()
            }
        }

        prev.setClickWithDebounce {
            val fragment = adapter?.currentFragment
            if (fragment is OnBoardingFragment && fragment.onInterceptPrevClick()) {
                fragment.onPrevClick()
            } else {
                showPrevPage()
            }
        }
    }

    private fun setupWindowInsets() {
        // Forward the insets to every page, then consume them
        ViewCompat.setOnApplyWindowInsetsListener(viewPager) { view, insetsCompat ->
            val pager = view as ViewPager
            val childCount = pager.childCount
            val children = mutableListOf<View>()
            for (i in 0 until childCount) {
                children.add(pager.getChildAt(i))
            }
            children.forEach { child ->
                ViewCompat.dispatchApplyWindowInsets(child, insetsCompat)
            }
            // Every page has already received the insets, so consuming them here keeps them from
            // being applied again further along.
            insetsCompat.consumeSystemWindowInsets()
        }
    }

    override fun onAuthSucceeded() {
        showNextPage()
    }

    private fun showPrevPage() {
        // On the first page this does nothing.
        if (viewPager.currentItem > 0) {
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
        }
    }

    private fun showNextPage() {
        // With 3 pages, index 2 equals 3 - 1, so next leaves onboarding. With a null adapter the
        // comparison is with null and is false, so the index is incremented.
        if (viewPager.currentItem == viewPager.adapter?.count?.minus(1)) {
            startNextActivity()
        } else {
            viewPager.currentItem = viewPager.currentItem + 1
        }
    }

    // Being logged in wins over the live flag. A null config or an unset flag gives null.
    private fun getNextPageIntent(initConfig: InitConfig?) = when {
        ProjectApi.accountRepository.isLoggedId -> ChallengesActivity.getLaunchIntent(this)
        initConfig?.isLiveItemShown == true -> LiveActivity.getLaunchIntent(this)
        else -> null
    }

    private fun startNextActivity() {
        val nextPageIntent = getNextPageIntent(PreferenceUtils.getInitConfig())
        // The activity finishes even without a destination, so onboarding simply closes.
        if (nextPageIntent != null) startActivity(nextPageIntent)
        finish()
    }

    override fun updateButtonsState() {
        // The login page is an AuthenticationFragment: its login or register fragment, which
        // sits in this activity's fragment manager, decides the buttons.
        val fragment = adapter?.currentFragment as? OnBoardingFragment
            ?: supportFragmentManager.findFragmentById(R.id.authentication_frame) as? OnBoardingFragment
        // If neither lookup finds an OnBoardingFragment, all four buttons are hidden.
        prev.isVisible = fragment?.shouldShowBackButton() ?: false
        next.isVisible = fragment?.shouldShowNextButton() ?: false
        onBoardingCloseButton.isVisible = fragment?.shouldShowExitButton() ?: false
        trackingLiveButton.isVisible = fragment?.shouldShowLiveButton() ?: false
    }

    override fun onLangUpdated() {
        // The adapter reports every page as POSITION_NONE, so this rebuilds each page with the new
        // language. The buttons sit outside the pages, so their texts are reset here.
        adapter?.notifyDataSetChanged()
        trackLiveLabel.setText(R.string.live_access_to_live_button)
        next.setText(R.string.onboarding_next)
        prev.setText(R.string.onboarding_previous)
    }

    override fun isAccountRequired() = false

    companion object {
        const val SELECT_LOGIN_EXTRA = "select_login"

        /**
         * With selectLogin true, onCreate reads the extra and opens directly on the login page.
         */
        fun getLaunchIntent(context: Context, selectLogin: Boolean = false) =
            Intent(context, OnBoardingActivity::class.java)
                .putExtra(SELECT_LOGIN_EXTRA, selectLogin)
    }
}
