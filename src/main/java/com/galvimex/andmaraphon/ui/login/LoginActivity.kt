/*
 * Hosts the login flow in the navigation base activity, with transparent drawer, content and
 * drawer-content backgrounds and no toolbar. On first creation it adds AuthenticationFragment to
 * R.id.loginFrame. After recreation the fragment manager restores that fragment, so it is not
 * added twice. Successful authentication arrives through AuthCallback and replaces this screen
 * with ChallengesActivity.
 */
package com.galvimex.andmaraphon.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseNavigationActivity
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.ui.challenges.ChallengesActivity
import com.galvimex.andmaraphon.ui.live.LiveActivity
import com.galvimex.andmaraphon.utils.PreferenceUtils
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.utils.start

class LoginActivity : BaseNavigationActivity(), AuthenticationFragment.AuthCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lookups are nullable, so each view is recolored only if the layout contains it.
        findViewById<DrawerLayout?>(R.id.drawer)?.let {
            val color = ContextCompat.getColor(this, android.R.color.transparent)
            it.setStatusBarBackgroundColor(color)
        }
        findViewById<FrameLayout?>(R.id.content)?.let {
            val color = ContextCompat.getColor(this, android.R.color.transparent)
            it.setBackgroundColor(color)
        }
        findViewById<LinearLayout?>(R.id.drawerContent)?.let {
            val color = ContextCompat.getColor(this, android.R.color.transparent)
            it.setBackgroundColor(color)
        }
        // Visibility reads ProjectApi.config, while the click handler reads
        // PreferenceUtils.initConfig. A click opens LiveActivity only when that config exists with
        // isLiveItemShown, and the activity finishes in every case.
        findViewById<ImageView>(R.id.closeButton).visibility = if (ProjectApi.config.isLiveItemShown) GONE else VISIBLE
        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            PreferenceUtils.initConfig?.takeIf { it.isLiveItemShown }?.let {
                startActivity(LiveActivity.getLaunchIntent(this@LoginActivity))
            }
            finish()
        }
        XitiTracker.hitPage("2020::onboarding::connectez_vous")
        hideToolbar()
        if (savedInstanceState == null) supportFragmentManager
                .beginTransaction()
                .add(R.id.loginFrame, AuthenticationFragment.newInstance())
                .disallowAddToBackStack()
                .commit()
    }

    /**
     * finish removes login from the task, so back from ChallengesActivity does not return here.
     */
    private fun startNextActivity() {
        start<ChallengesActivity>()
        finish()
    }

    override fun onAuthSucceeded() {
        startNextActivity()
    }

    override fun getLayoutResId() = R.layout.activity_login

    override fun isAccountRequired() = false

    companion object {
        /**
         * CLEAR_TOP drops activities above an existing LoginActivity in the task; NEW_TASK lets
         * callers without an activity context start it.
         */
        fun getLaunchIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
