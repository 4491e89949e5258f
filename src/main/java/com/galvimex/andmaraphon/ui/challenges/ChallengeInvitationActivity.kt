/*
 * Lists the invitations for one challenge by hosting ChallengeInvitationsListFragment for the
 * numeric id from the launch intent. A close icon finishes the activity. A page hit goes to
 * XitiTracker on every onCreate, including recreation after a configuration change.
 */
package com.galvimex.andmaraphon.ui.challenges

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.ui.challenges.fragment.ChallengeInvitationsListFragment
import com.galvimex.andmaraphon.utils.getCompatDrawable
import com.galvimex.andmaraphon.utils.XitiTracker
import kotlinx.android.synthetic.main.activity_challenge_invitations.*

class ChallengeInvitationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_invitations)

        toolbar.navigationIcon = getCompatDrawable(R.drawable.ic_close_grey)
        toolbar.setNavigationOnClickListener{finish()}

        if (savedInstanceState == null) {
            // -1 marks an absent id. Such an intent closes the screen before any fragment is
            // added.
            val challengeId = intent.getLongExtra(CHALLENGE_ID_EXTRA, -1)
            if (challengeId == -1L) {
                finish()
                return
            }
            showInvitationListFragment(challengeId)

        }
        XitiTracker.hitPage("2020::liste_des_challenges")
    }

    // Replaces whatever occupies fragmentContainer, so calling it again swaps in the list for
    // another challenge.
    fun showInvitationListFragment(challengeId: Long) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, ChallengeInvitationsListFragment.newInstance(challengeId))
                .commit()
    }

    companion object {

        const val CHALLENGE_ID_EXTRA = "challenge_id"

        /**
         * A null challengeId is stored as a null extra, which getLongExtra reads back as the -1
         * default.
         */
        fun getLaunchIntent(context: Context, challengeId: Long?): Intent {
            val intent = Intent(context, ChallengeInvitationActivity::class.java)
            intent.putExtra(CHALLENGE_ID_EXTRA, challengeId)
            return intent
        }
    }
}
