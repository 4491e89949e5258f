/*
 * Shows a single challenge by hosting ChallengeDetailsFragment for the id passed in the launch
 * intent. The layout extends under the status bar, and the toolbar arrow closes the screen. When a
 * preference navigation is reported through PreferenceInterface, the activity returns RESULT_OK to
 * its caller and finishes.
 */
package com.galvimex.andmaraphon.ui.challenges

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.PreferenceInterface
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.ui.challenges.fragment.ChallengeDetailsFragment
import com.galvimex.andmaraphon.utils.getCompatDrawable
import kotlinx.android.synthetic.main.activity_challenge_details.*

class ChallengeDetailsActivity : BaseActivity(), PreferenceInterface {
    override fun getToolbarHeader(): Toolbar = this.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags are set before the content view is attached, so the layout is drawn
        // full-screen behind the status bar with stable insets.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_details)
        toolbar.navigationIcon = getCompatDrawable(R.drawable.ic_arrow_toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // On recreation the fragment manager restores the existing fragment itself, so the
        // transaction runs only on first creation.
        if (savedInstanceState == null) {
            val challengeDetailsId = intent.getStringExtra(CHALLENGE_DETAILS_ID_EXTRA)
            if (challengeDetailsId == null) {
                finish()
                return
            }
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, ChallengeDetailsFragment.newInstance(challengeDetailsId))
                    .commit()
        }
    }

    companion object {
        const val CHALLENGE_DETAILS_ID_EXTRA = "challenge_details_id"

        /**
         * The id may be null. An intent built that way makes onCreate finish straight away.
         */
        fun getLaunchIntent(context: Context, challengeDetailsId: String?): Intent {
            val intent = Intent(context, ChallengeDetailsActivity::class.java)
            intent.putExtra(CHALLENGE_DETAILS_ID_EXTRA, challengeDetailsId)
            return intent
        }
    }

    override fun onPreferenceNavigation() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
