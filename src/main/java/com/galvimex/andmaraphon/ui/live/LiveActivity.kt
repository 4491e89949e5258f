/*
 * Navigation-drawer screen for the live section that shows either the countdown or the live view.
 * On creation and on each new intent, setUi compares the configured countdown end time with now.
 * It then replaces the fragment container with CountdownFragment or LiveFragment and recolors the
 * content, drawer and status bar to match. When the countdown fragment's timer expires, it calls
 * onTimerFinished, which switches to the live view in place.
 */
package com.galvimex.andmaraphon.ui.live

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.drawerlayout.widget.DrawerLayout

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseNavigationActivity
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.utils.getAttrColor
import com.galvimex.andmaraphon.utils.getCompatColor

class LiveActivity : BaseNavigationActivity(), CountdownFragment.OnTimerFinishedCallback {
    override fun getLayoutResId(): Int = R.layout.activity_live
    override val selectedItemId = R.id.action_live
    override fun isAccountRequired(): Boolean = false

    companion object {
        fun getLaunchIntent(context: Context) = Intent(context, LiveActivity::class.java)
    }

    /**
     * Re-runs the choice when this existing instance receives a new intent, for example after the
     * end time has passed.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUi()
    }

    private fun setUi() {
        // Without a liveItem the end time is 0, so the check below is false and the live view is
        // shown directly.
        val timeToGoTo = ProjectApi.config.liveItem?.getCountdownEndTime() ?: 0
        val isBeforeCountdown = timeToGoTo > System.currentTimeMillis()

        if (isBeforeCountdown) {
            showCountdown()
        } else {
            showLiveWebView()
        }
    }

    override fun onTimerFinished() {
        showLiveWebView()
    }

    private fun showLiveWebView() {
        // Each lookup uses a safe call, so a view absent from the layout is skipped instead of
        // throwing.
        findViewById<FrameLayout>(R.id.content)?.setBackgroundColor(Color.WHITE)
        val drawerColor = getAttrColor(R.attr.toolbarColor)
        findViewById<LinearLayout>(R.id.drawerContent)?.setBackgroundColor(drawerColor)
        findViewById<DrawerLayout>(R.id.drawer)?.setStatusBarBackgroundColor(drawerColor)
        // replace removes whatever fragment is in the container, so repeated calls swap fragments
        // rather than stacking them.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, LiveFragment())
            .commit()
    }

    private fun showCountdown() {
        findViewById<DrawerLayout>(R.id.drawer)?.setStatusBarBackgroundColor(getCompatColor(R.color.liveCountdownStatusColor))
        findViewById<FrameLayout>(R.id.content)?.setBackgroundColor(getCompatColor(R.color.liveCountdownContentColor))
        findViewById<LinearLayout>(R.id.drawerContent)?.setBackgroundColor(getCompatColor(R.color.liveCountdownDrawerColor))
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, CountdownFragment())
            .commit()
    }
}
