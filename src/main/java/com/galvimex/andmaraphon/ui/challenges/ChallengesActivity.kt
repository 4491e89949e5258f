/*
 * Top-level challenges screen built on BaseNavigationActivity, which takes its layout, toolbar and
 * selected navigation item from the overrides here. onCreate creates ChallengesViewModel scoped to
 * this activity, so its fragments can obtain the same instance. Toolbar logo clicks are passed on
 * to the challenges list fragment.
 */
package com.galvimex.andmaraphon.ui.challenges

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseNavigationActivity
import com.galvimex.andmaraphon.ui.challenges.viewmodel.ChallengesViewModel
import kotlinx.android.synthetic.main.activity_challenges.*

class ChallengesActivity : BaseNavigationActivity() {

    override val selectedItemId: Int
        get() = R.id.action_challenges

    override fun getLayoutResId() = R.layout.activity_challenges

    override fun getToolbarHeader(): Toolbar = this.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Instantiates the activity-scoped view model
        ViewModelProviders.of(this)
                .get(ChallengesViewModel::class.java)
    }

    companion object {

        fun getLaunchIntent(context: Context): Intent {
            return Intent(context, ChallengesActivity::class.java)
        }

    }

    override fun onToolbarLogoClick() {
        // The click is forwarded only if the fragment in challenges_list_fragment implements
        // OnToolbarLogoClickListener. Otherwise it does nothing.
        val fragment = supportFragmentManager.findFragmentById(R.id.challenges_list_fragment)
        (fragment as? BaseNavigationActivity.OnToolbarLogoClickListener)?.onToolbarLogoClick()
    }
}
