/*
 * Shows a full-screen screen with two choices that does not require an account. Each choice starts
 * another activity, either the live screen or onboarding, and then finishes this one. Because it
 * finishes, pressing back from the next screen does not return here.
 */
package com.galvimex.andmaraphon.ui.postsplashlive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.ui.live.LiveActivity
import com.galvimex.andmaraphon.ui.onboarding.activity.OnBoardingActivity
import kotlinx.android.synthetic.main.activity_post_splash_live.*

class LiveOrLoginActivity : BaseActivity() {

    override fun isAccountRequired() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags lay the content out behind the status bar and hide the status bar.
        window.decorView.apply {
            systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_post_splash_live)

        goToLiveContainer.setOnClickListener {
            startActivity(LiveActivity.getLaunchIntent(this))
            // finish() takes this screen off the back stack, so it is never shown twice. The same
            // applies to the login branch.
            finish()
        }

        goToLoginContainer.setOnClickListener {
            startActivity(OnBoardingActivity.getLaunchIntent(this))
            finish()
        }
    }

    companion object {
        fun getLaunchIntent(context: Context) = Intent(context, LiveOrLoginActivity::class.java)
    }
}
