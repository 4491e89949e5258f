package com.galvimex.andmaraphon.ui.friends

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseNavigationActivity
import com.galvimex.andmaraphon.utils.addOnPageSelectedTrackingListener
import com.galvimex.andmaraphon.utils.getCompatDrawable
import com.galvimex.andmaraphon.utils.setFontStyles
import com.galvimex.andmaraphon.widgets.FragmentStatePagerAdapterWithCurrent
import kotlinx.android.synthetic.main.activity_friends.*

class FriendsActivity : BaseNavigationActivity() {

    override fun getLayoutResId() = R.layout.activity_friends

    // Read from the intent once, on first access.
    private val redirectToUserId: String? by lazy {
        intent?.getStringExtra(EXTRA_REDIRECT_ID)
    }
    // Null when the extra is absent. The hasExtra check keeps "not given" apart from an explicit
    // DEFAULT_CHALLENGE_ID.
    private val challengeId: Long?
        get() = intent?.takeIf { it.hasExtra(EXTRA_CHALLENGE_ID) }?.getLongExtra(EXTRA_CHALLENGE_ID, DEFAULT_CHALLENGE_ID)
    // Null when the extra is absent. The 10.5 fallback applies only if the extra exists but is not
    // a double.
    private val targetDistance: Double?
        get() = intent?.takeIf { it.hasExtra(EXTRA_TARGET_DISTANCE) }?.getDoubleExtra(EXTRA_TARGET_DISTANCE, 10.5)
    // False for intents built by getLaunchIntent; getFriendInvitationIntent always sets it to
    // true.
    private val isChallengeFlow: Boolean
        get() = intent.getBooleanExtra(EXTRA_IS_CHALLENGE_FLOW, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pagerAdapter = FriendsPagerAdapter(this, supportFragmentManager, redirectToUserId,
                challengeId, targetDistance, isChallengeFlow)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageSelectedTrackingListener(pagerAdapter)
        tabs.setupWithViewPager(viewPager)
        tabs.setFontStyles()

        toolbar.navigationIcon = getCompatDrawable(R.drawable.ic_arrow_left_white)
        toolbar.setNavigationOnClickListener { finish() }
    }

    override val selectedItemId: Int get() {
        return R.id.action_more
    }

    // Two fixed tabs: the friends list and contact search. Both receive the same challenge
    // arguments.
    private class FriendsPagerAdapter(val context: Context,
                                      fm: FragmentManager,
                                      private val redirectToUserId: String?,
                                      private val challengeId: Long?,
                                      private val targetDistance: Double?,
                                      private val isChallengeFlow: Boolean) : FragmentStatePagerAdapterWithCurrent(fm) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                POS_FRIENDS_LIST -> FriendsListFragment.newInstance(redirectToUserId, challengeId, targetDistance, isChallengeFlow)
                POS_FRIENDS_SEARCH -> FindContactsFragment.newInstance(challengeId, targetDistance, isChallengeFlow)
                else -> Fragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                POS_FRIENDS_LIST -> context.getString(R.string.menu_more_friends_my_friends)
                else -> context.getString(R.string.menu_more_friends_find_contacts)
            }
        }

        override fun getCount() = ITEM_COUNT

        companion object {
            const val POS_FRIENDS_LIST = 0
            const val POS_FRIENDS_SEARCH = 1
            /**
             * Must equal the number of POS_ constants. Any other position would get an empty
             * Fragment and the search tab's title.
             */
            const val ITEM_COUNT = 2
        }

    }

    companion object {
        private const val EXTRA_REDIRECT_ID = "extra_redirect_id"
        private const val EXTRA_CHALLENGE_ID = "extra_challenge_id"
        private const val EXTRA_TARGET_DISTANCE = "extra_target_distance"
        private const val EXTRA_IS_CHALLENGE_FLOW = "extra_is_challenge_flow"
        /**
         * FriendsAdapter hides the invite button when the challenge id equals this value.
         */
        const val DEFAULT_CHALLENGE_ID: Long = -1L

        /**
         * Puts no challenge extras, so challengeId and targetDistance read as null and
         * isChallengeFlow reads as false.
         */
        fun getLaunchIntent(context: Context, redirectId: String? = null): Intent {
            return Intent(context, FriendsActivity::class.java)
                    .apply {
                        putExtra(EXTRA_REDIRECT_ID, redirectId)
                    }
        }

        /**
         * targetDistance is stored only when non-null, so the activity's targetDistance stays null
         * when it is omitted.
         */
        fun getFriendInvitationIntent(context: Context, challengeId: Long, targetDistance: Double? = null): Intent {
            return Intent(context, FriendsActivity::class.java)
                    .apply {
                        putExtra(EXTRA_CHALLENGE_ID, challengeId)
                        if (targetDistance != null) {
                            putExtra(EXTRA_TARGET_DISTANCE, targetDistance)
                        }
                        putExtra(EXTRA_IS_CHALLENGE_FLOW, true)
                    }
        }
    }
}
