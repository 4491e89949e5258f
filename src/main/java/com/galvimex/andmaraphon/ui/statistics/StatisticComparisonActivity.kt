/*
 * Hosts StatisticsComparisonFragment for comparing one user's statistics with an enemy's. A caller
 * builds the intent with getLaunchIntent, which writes each argument under a private extra key.
 * onCreate reads those same keys back and passes the values straight to the fragment's factory.
 * Because the keys are private, getLaunchIntent is the only way shown here to build an intent
 * whose extras this activity can read.
 */
package com.galvimex.andmaraphon.ui.statistics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseNavigationActivity
import com.galvimex.andmaraphon.bo.challenges.ChallengeDetails
import com.galvimex.andmaraphon.bo.sport.SportType
import com.galvimex.andmaraphon.bo.statistic.StatsComparison
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TimeFilter
import com.galvimex.andmaraphon.utils.getCompatDrawable
import kotlinx.android.synthetic.main.activity_stats_comparison.*

class StatisticComparisonActivity : BaseNavigationActivity() {

    override fun getLayoutResId() = R.layout.activity_stats_comparison

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar's back arrow finishes the activity instead of relying on the system back
        // button.
        toolbar.navigationIcon = getCompatDrawable(R.drawable.ic_arrow_toolbar)
        toolbar.setNavigationOnClickListener { finish() }

        val transaction = supportFragmentManager.beginTransaction()

        // The filter extra is passed on as the enemy id and the group id extra as the stat type;
        // an absent extra comes back as null.
        val userId = intent.getStringExtra(EXTRA_USER_ID)
        val enemyId = intent.getStringExtra(EXTRA_FILTER)
        val statType = intent.getStringExtra(EXTRA_GROUP_ID)
        // Safe casts turn a missing or differently typed extra into null instead of throwing a
        // ClassCastException.
        val timeFilter = intent.getSerializableExtra(EXTRA_TIME_FILTER) as? TimeFilter
        val sportType = intent.getSerializableExtra(EXTRA_SPORT_FILTER) as? SportType
        val statsComparison = intent.getSerializableExtra(EXTRA_STATS_COMPARISON) as? StatsComparison
        val challengeDetails = intent.getSerializableExtra(EXTRA_CHALLENGE_DETAILS) as? ChallengeDetails

        // Replaces whatever fragment is in R.id.container with a new comparison fragment built
        // from the extras, then commits the transaction.
        transaction.replace(R.id.container, StatisticsComparisonFragment.newInstance(userId, enemyId, statsComparison, challengeDetails,
            statType, timeFilter, sportType)).commit()
    }

    companion object {

        /**
         * Only getLaunchIntent writes these keys and only onCreate reads them, so renaming one
         * means changing both places.
         */
        private const val EXTRA_USER_ID = "extra_user_id"
        private const val EXTRA_FILTER = "extra_filter"
        private const val EXTRA_GROUP_ID = "extra_group_id"
        private const val EXTRA_TIME_FILTER = "extra_time_filter"
        private const val EXTRA_SPORT_FILTER = "extra_sport_filter"
        private const val EXTRA_STATS_COMPARISON = "extra_stats_comparison"
        private const val EXTRA_CHALLENGE_DETAILS = "extra_challenge_details"

        /**
         * Every argument but context defaults to null, so a caller can pass only what it has; a
         * null is stored under its key and later read back as null.
         */
        fun getLaunchIntent(
            context: Context,
            userId: String? = null,
            filter: String? = null,
            groupId: String? = null,
            timeFilter: TimeFilter? = null,
            sportFilter: SportType? = null,
            statsComparison: StatsComparison? = null,
            challengeDetails: ChallengeDetails? = null
        ): Intent {
            return Intent(context, StatisticComparisonActivity::class.java).apply {
                putExtra(EXTRA_USER_ID, userId)
                putExtra(EXTRA_FILTER, filter)
                putExtra(EXTRA_GROUP_ID, groupId)
                putExtra(EXTRA_TIME_FILTER, timeFilter)
                putExtra(EXTRA_SPORT_FILTER, sportFilter)
                putExtra(EXTRA_STATS_COMPARISON, statsComparison)
                putExtra(EXTRA_CHALLENGE_DETAILS, challengeDetails)
            }
        }
    }
}
