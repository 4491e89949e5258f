/*
 * Shows run statistics for one challenge completion. newInstance stores the completion and
 * challenge type in the arguments, and lazy properties read them back on first use. Once the view
 * exists, the user's own numbers always go into statsLayout. DUO challenges also get the partner's
 * numbers. When AppUtils.isSemiMarathonParisFlavor() is true, DUO challenges also get a totals
 * block fed by the user LiveData of the view model created in onAttach.
 */
package com.galvimex.andmaraphon.ui.challenges.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.bo.challenges.ASOChallengeInfo
import com.galvimex.andmaraphon.bo.challenges.Type
import com.galvimex.andmaraphon.ui.challenges.viewmodel.ChallengeStatisticsViewModel
import com.galvimex.andmaraphon.ui.statistics.StatisticInfoActivity
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.MeasurementInfo
import com.galvimex.andmaraphon.utils.PreferenceUtils
import com.galvimex.andmaraphon.utils.getStringHourAndMinute
import com.galvimex.andmaraphon.utils.toAppFormat
import kotlinx.android.synthetic.main.fragment_chalenge_statistic.*

class ChallengeStatisticsFragment : BaseFragment() {

    companion object {
        const val EXTRA_STATS = "extra_stats"
        private const val EXTRAS_CHALLENGE_TYPE = "extra_challenge_type"

        /**
         * Both values are stored as Serializable. When stats is null, the displays below fall back
         * to null data, the partner placeholder name or zero values.
         */
        fun newInstance(stats: ASOChallengeInfo.Completion? = null, challengeType: Type): ChallengeStatisticsFragment {
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_STATS, stats)
            bundle.putSerializable(EXTRAS_CHALLENGE_TYPE, challengeType)
            return ChallengeStatisticsFragment().apply {
                arguments = bundle
            }
        }
    }

    // Read from the arguments once, on first access. A missing key or a value of another type
    // yields null rather than throwing.
    private val stats by lazy { arguments?.getSerializable(EXTRA_STATS) as? ASOChallengeInfo.Completion }
    private val challengeType by lazy { arguments?.getSerializable(EXTRAS_CHALLENGE_TYPE) as? Type }

    private lateinit var viewModel: ChallengeStatisticsViewModel
    override fun getLayoutId() = R.layout.fragment_chalenge_statistic

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Created here, before onViewCreated runs, so that the lateinit field is set by the time
        // initTotalStats subscribes to it.
        viewModel = ViewModelProviders.of(this).get(ChallengeStatisticsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMyStats()
        // Partner and total sections stay hidden unless the type is DUO. A null type counts as not
        // DUO.
        if (challengeType == Type.DUO) {
            initFriendStats()
            if (AppUtils.isSemiMarathonParisFlavor()) {
                initTotalStats()
            }
        }
    }

    private fun initMyStats() {
        statsLayout.measurement = PreferenceUtils.getCurrentMeasurement()
        statsLayout.metric = PreferenceUtils.getCurrentMetric()
        // For DUO and CARITATIVE the completion holds per-runner parts, so only the me part is
        // shown. Any other type, including null, passes the whole completion.
        statsLayout.setData(
                if (challengeType != Type.DUO && challengeType != Type.CARITATIVE) {
                    stats
                } else {
                    stats?.me
                }
        )
        statsLayout.onInfoSelected = {
            context?.startActivity(StatisticInfoActivity.getLaunchIntent(requireContext()))
        }
    }


    private fun initFriendStats() {
        textFriendStatistic.visibility = View.VISIBLE
        // The partner's runner name fills the heading. If the completion, its other part or the
        // name is null, the generic partner string is used instead.
        textFriendStatistic.text = getString(R.string.challenge_details_friend_statistics, stats?.other?.runner
                ?: getString(R.string.challenge_statistics_my_partner))
        statsLayoutFriend.visibility = View.VISIBLE

        statsLayoutFriend.measurement = PreferenceUtils.getCurrentMeasurement()
        statsLayoutFriend.metric = PreferenceUtils.getCurrentMetric()
        statsLayoutFriend.setData(stats?.other)
        statsLayoutFriend.onInfoSelected = {
            context?.startActivity(StatisticInfoActivity.getLaunchIntent(requireContext()))
        }
    }

    private fun initTotalStats() {
        textTotalStats.visibility = View.VISIBLE
        totalStats.visibility = View.VISIBLE
        // The observer is tied to the view lifecycle, so updateStats reruns on each user change. A
        // null user shows the generic my-statistics label as the name.
        viewModel.getUserLiveData().observe(viewLifecycleOwner, Observer { user ->
            when (user) {
                null -> updateStats(getString(R.string.challenge_details_my_statistics))
                else -> updateStats(user.firstName + " " + user.lastName)
            }
        })
    }

    private fun updateStats(userName: String) {
        // Destructures into a conversion function from kilometres and the unit label for the
        // current metric preference.
        val (getDistance, getMetric) = MeasurementInfo.getDistanceInfoFromKm(
                requireContext(),
                PreferenceUtils.getCurrentMetric()
        )
        totalStats.setMyTotalStats(userName, requireContext().getStringHourAndMinute(stats?.me?.runningTimeMs
                ?: 0), "${getDistance(stats?.me?.distanceTravelledKm?.toDouble() ?: 0.0).toAppFormat()} $getMetric")

        // The total row sums both runners' times, counting a missing time as 0. For example,
        // 3,600,000 ms plus 1,800,000 ms gives 5,400,000 ms. The total row shows only a time, no
        // distance.
        var timeRunning = 0L + (stats?.me?.runningTimeMs ?: 0L)
        totalStats.setFriendTotalStats(stats?.other?.runner
                ?: getString(R.string.challenge_statistics_my_partner).capitalize(), requireContext().getStringHourAndMinute(stats?.other?.runningTimeMs
                ?: 0), "${getDistance(stats?.other?.distanceTravelledKm?.toDouble() ?: 0.0).toAppFormat()} $getMetric")
        timeRunning += (stats?.other?.runningTimeMs ?: 0L)
        totalStats.setTotalStats(getString(R.string.statistics_total), requireContext().getStringHourAndMinute(timeRunning))
    }
}
