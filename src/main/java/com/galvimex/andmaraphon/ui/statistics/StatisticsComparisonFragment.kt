/*
 * Shows the list of rows that StatisticsComparisonViewModel emits, rendered through a
 * CompositeAdapter. newInstance packs the optional filters and objects into the arguments bundle,
 * lazy properties read them back, and onAttach hands them to the view model's init. onViewCreated
 * then wires the recycler and observes two LiveData streams: list updates go straight to the
 * adapter, and loading status switches between content, empty and loader states.
 */
package com.galvimex.andmaraphon.ui.statistics

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.LoadingStatus
import com.galvimex.andmaraphon.abstracts.fragments.BaseContentFragment
import com.galvimex.andmaraphon.bo.challenges.ChallengeDetails
import com.galvimex.andmaraphon.bo.sport.SportType
import com.galvimex.andmaraphon.bo.statistic.StatsComparison
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TimeFilter
import com.galvimex.components.adapter.recycler.CompositeAdapter
import kotlinx.android.synthetic.main.fragment_statistics_comparison.*

class StatisticsComparisonFragment : BaseContentFragment() {

    // Argument keys shared by newInstance and the lazy readers below; each value is read back with
    // the same key it was stored under.
    companion object {

        const val EXTRA_USER_ID = "extra_user_id"
        const val EXTRA_COMPARISON_FILTER = "extra_comparison_filter"
        const val EXTRA_TIME_FILTER = "extra_time_filter"
        const val EXTRA_SPORT_FILTER = "extra_sport_filter"
        const val EXTRA_GROUP_ID = "extra_group_id"
        const val EXTRA_CHALLENGE_DETAILS = "extra_distance_max"
        const val EXTRA_STATS_COMPARISON = "extra_stats_holder"

        /**
         * Every parameter is optional; a null is still stored under its key and comes back as null
         * from the matching reader.
         */
        fun newInstance(
            userId: String? = null,
            comparisonFilter: String? = null,
            comparison: StatsComparison? = null,
            challenge: ChallengeDetails? = null,
            groupId: String? = null,
            filter: TimeFilter? = null,
            type: SportType? = null
        ): StatisticsComparisonFragment {
            val bundle = Bundle().apply {
                putString(EXTRA_USER_ID, userId)
                putString(EXTRA_COMPARISON_FILTER, comparisonFilter)
                putSerializable(EXTRA_CHALLENGE_DETAILS, challenge)
                putSerializable(EXTRA_STATS_COMPARISON, comparison)
                putString(EXTRA_GROUP_ID, groupId)
                putSerializable(EXTRA_TIME_FILTER, filter)
                putSerializable(EXTRA_SPORT_FILTER, type)
            }

            return StatisticsComparisonFragment().also {
                it.arguments = bundle
            }
        }
    }

    private lateinit var viewModel: StatisticsComparisonViewModel

    // Read on first access, which happens in onAttach, so arguments must be set before the
    // fragment is attached.
    private val userId by lazy {
        arguments?.getString(EXTRA_USER_ID)
    }
    private val groupId by lazy {
        arguments?.getString(EXTRA_GROUP_ID)
    }
    private val userFilter by lazy {
        arguments?.getString(EXTRA_COMPARISON_FILTER)
    }
    private val timeFilter by lazy {
        arguments?.getSerializable(EXTRA_TIME_FILTER) as? TimeFilter
    }
    private val sportFilter by lazy {
        arguments?.getSerializable(EXTRA_SPORT_FILTER) as? SportType
    }
    private val challengeDetails by lazy {
        arguments?.getSerializable(EXTRA_CHALLENGE_DETAILS) as? ChallengeDetails
    }

    private val statsComparison by lazy {
        arguments?.getSerializable(EXTRA_STATS_COMPARISON) as StatsComparison?
    }

    private lateinit var adapter: CompositeAdapter

    override fun getLayoutId() = R.layout.fragment_statistics_comparison

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Scoped to this fragment, so the same instance is returned across configuration changes;
        // init still runs on every attach with the current arguments.
        viewModel = ViewModelProviders.of(this)[StatisticsComparisonViewModel::class.java]
        viewModel.init(
            userId = userId,
            filter = userFilter,
            statsComparison = statsComparison,
            groupId = groupId,
            challenge = challengeDetails,
            timeFilter = timeFilter,
            sportFilter = sportFilter
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is created for every view, because the recycler belongs to the view's
        // lifecycle.
        adapter = CompositeAdapter(false)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // Observing with viewLifecycleOwner removes both observers when the view is destroyed, so
        // a recreated view gets no duplicate callbacks.
        viewModel.adapterLiveData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        // Statuses other than success, failure and loading change nothing on screen.
        viewModel.loadingStatus.observe(viewLifecycleOwner) {
            when (it) {
                LoadingStatus.SUCCESS -> showContent()
                LoadingStatus.FAILURE -> showNoContent()
                LoadingStatus.LOADING -> {
                    // The loader replaces the list only while it is empty, so a reload keeps rows
                    // already shown visible.
                    if (adapter.itemCount == 0) {
                        showLoader()
                    }
                }
                else -> Unit
            }
        }
    }
}
