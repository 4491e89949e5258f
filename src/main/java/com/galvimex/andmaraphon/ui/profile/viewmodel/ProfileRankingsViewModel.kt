/*
 * Backs the profile rankings screen. It loads one of three ranking lists (individual in group,
 * group, individual), sorts it in descending order by the selected filter metric, and publishes
 * the result as adapter cells in adapterData. Each load first emits the last cached list for that
 * type and then a fresh API result, and every new load cancels the previous one. Changing the type
 * with selectType or changing filter reloads through the same path. init must run once so that the
 * filter list is published and the first load starts.
 */
package com.galvimex.andmaraphon.ui.profile.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseDataViewModel
import com.galvimex.andmaraphon.abstracts.viewmodel.SingleLiveEvent
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.rankings.GroupRankings
import com.galvimex.andmaraphon.bo.rankings.IndividualRankings
import com.galvimex.andmaraphon.bo.rankings.Rankable
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileFilterViewState
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingType
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingTypeViewState
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsFilter
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsGroupRankingsViewState
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsIndividualRankingsViewState
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.cells.CurrentUserIndividualRankingCell
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.cells.GroupRankingCell
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.cells.IndividualRankingCell
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.cells.UserGroupRankingCell
import com.galvimex.components.adapter.recycler.data.Cell
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class ProfileRankingsViewModel : BaseDataViewModel() {
    companion object {
        private const val LOG_TAG = "ProfileRankings"
    }

    /**
     * Assigning a filter re-sorts by reloading the type currently held in
     * currentRankingTypeLiveData. If that live data holds null, the new value is only stored and
     * is applied on the next load.
     */
    var filter: ProfileRankingsFilter = ProfileRankingsFilter.TOTAL_CHALLENGES
        set(value) {
            field = value
            currentRankingTypeLiveData.value?.let {
                loadData(it.type)
            }
        }

    /**
     * The order here sets the default type, because the first entry seeds
     * currentRankingTypeLiveData.
     */
    val profileRankingTypes = listOf(
        ProfileRankingTypeViewState(ProfileRankingType.INDIVIDUAL_IN_GROUP, R.string.profile_rankings_type_individual_in_group),
        ProfileRankingTypeViewState(ProfileRankingType.GROUP, R.string.profile_rankings_type_group),
        ProfileRankingTypeViewState(ProfileRankingType.INDIVIDUAL, R.string.profile_rankings_type_individual)
    )

    /**
     * Starts at the first entry, so init's non-null assertion holds unless selectType has since
     * stored null.
     */
    val currentRankingTypeLiveData = MutableLiveData<ProfileRankingTypeViewState>().apply { value = profileRankingTypes.first() }
    val profileFiltersLiveData = MutableLiveData<List<ProfileFilterViewState>>()
    /**
     * Both ranking types write to this one list; loadData drops the previous request first.
     */
    val adapterData = MutableLiveData<List<Cell<*>>>()
    /**
     * Fired when a non-current user's individual cell asks for a comparison, carrying the String
     * the cell passes back.
     */
    val compareToUserLiveData = SingleLiveEvent<String>()
    /**
     * The group counterpart of compareToUserLiveData, fired only from cells of groups that are not
     * the user's own.
     */
    val compareToGroupLiveData = SingleLiveEvent<String>()

    /**
     * Per-type caches of the last successful API result. loadData emits them before each request
     * so the list shows at once, and they stay empty until the first success.
     */
    private var groupRankings = emptyList<GroupRankings>()
    private var individualRankings = emptyList<IndividualRankings>()
    private var individualRankingsInGroup = emptyList<IndividualRankings>()

    /**
     * Rebuilds the filter options, then loads the current type. It throws if the current type live
     * data is null.
     */
    fun init() {
        profileFiltersLiveData.value = buildFilters()

        loadData(currentRankingTypeLiveData.value!!.type)
    }

    /**
     * Refreshing is the same as initializing again: it republishes the filters and fetches fresh
     * data.
     */
    fun refresh() {
        init()
    }

    fun selectType(type: ProfileRankingType) {
        // Stores null when no entry matches the type, but the load still runs with the given type.
        currentRankingTypeLiveData.value = profileRankingTypes.firstOrNull { it.type == type }
        loadData(type)
    }

    // Each request emits the cached rankings first, then the fresh ones from the API.
    private fun loadData(type: ProfileRankingType) {
        // Cancels any request still running, so a slow response for an earlier type or filter
        // can't overwrite adapterData.
        remoteDisposable?.dispose()

        // The remaining branches differ only in their cache field, API call and mapper.
        remoteDisposable = when (type) {
            ProfileRankingType.GROUP -> {
                // The cached list is emitted first and the API Single is appended. doOnSuccess
                // refreshes the cache before the fresh list reaches subscribe. The empty check
                // drops an empty first-time cache, and also an empty API result. Switching to the
                // main thread lets the update methods set LiveData values directly.
                Observable.just(groupRankings).concatWith(
                    ProjectApi.asoApiManager.getGroupRankings().doOnSuccess { groupRankings = it }
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .addLoadingStatusHandling()
                    .filter { it.isNotEmpty() }
                    .subscribe({
                        // This reads the filter property at emission time, so the cached and fresh
                        // emissions both use the current filter.
                        updateGroupRanks(it, filter)
                    }, {
                        // Errors are only logged, and a cached list already shown stays on screen.
                        Log.e(LOG_TAG, "can't load profile rankings", it)
                    })
            }
            ProfileRankingType.INDIVIDUAL_IN_GROUP -> {
                Observable.just(individualRankingsInGroup).concatWith(
                    ProjectApi.asoApiManager.getIndividualRankingsInGroup().doOnSuccess { individualRankingsInGroup = it }
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .addLoadingStatusHandling()
                    .filter { it.isNotEmpty() }
                    .subscribe({
                        // Individual-in-group rankings share the individual mapper and cells with
                        // the plain individual ranking.
                        updateIndividualRanks(it, filter)
                    }, {
                        Log.e(LOG_TAG, "can't load profile rankings", it)
                    })
            }
            ProfileRankingType.INDIVIDUAL -> {
                Observable.just(individualRankings).concatWith(
                    ProjectApi.asoApiManager.getIndividualRankings().doOnSuccess { individualRankings = it }
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .addLoadingStatusHandling()
                    .filter { it.isNotEmpty() }
                    .subscribe({
                        updateIndividualRanks(it, filter)
                    }, {
                        Log.e(LOG_TAG, "can't load profile rankings", it)
                    })
            }
        }
    }

    /**
     * Maps the chosen filter to a metric and builds the group cells. For example, totalChallenges
     * of 5, 12 and 8 give keys of -5, -12 and -8, which sort to 12, 8, 5 and are labelled "1.",
     * "2." and "3.".
     */
    private fun updateGroupRanks(rankings: List<GroupRankings>, filter: ProfileRankingsFilter) {
        // Sort keys are negated so that the highest values come first
        val groupStates = when (filter) {
            ProfileRankingsFilter.TOTAL_CHALLENGES -> {
                mapGroupRanks(rankings, { -it.totalChallenges }, { it.totalChallenges.toString() })
            }
            ProfileRankingsFilter.TOTAL_BADGES -> {
                mapGroupRanks(rankings, { -it.totalBadges }, { it.totalBadges.toString() })
            }
            ProfileRankingsFilter.TOTAL_ACTIVITIES -> {
                mapGroupRanks(rankings, { -it.totalActivities }, { it.totalActivities.toString() })
            }
            ProfileRankingsFilter.TOTAL_ELEVATION -> {
                mapGroupRanks(rankings, { -it.totalElevation }, { it.totalElevation.toString() })
            }
            ProfileRankingsFilter.TOTAL_DISTANCE -> {
                mapGroupRanks(rankings, { -it.totalDistance }, { it.totalDistance.toString() })
            }
            ProfileRankingsFilter.AVERAGE_SPEED -> {
                mapGroupRanks(rankings, { -it.averageSpeed }, { it.averageSpeed.toString() })
            }
        }

        // Rows flagged as the user's group get a cell with no compare callback, and every other
        // row can fire compareToGroupLiveData.
        adapterData.value = groupStates.map {
            if (it.isUserGroup) {
                UserGroupRankingCell(it)
            } else {
                GroupRankingCell(it, { compareToGroupLiveData.value = it })
            }
        }
    }

    /**
     * Mirrors updateGroupRanks for individual rankings, using the same negated-key ordering.
     */
    private fun updateIndividualRanks(rankings: List<IndividualRankings>, filter: ProfileRankingsFilter) {
        val individualStates = when (filter) {
            ProfileRankingsFilter.TOTAL_CHALLENGES -> {
                mapIndividualRanks(rankings, { -it.totalChallenges }, { it.totalChallenges.toString() })
            }
            ProfileRankingsFilter.TOTAL_BADGES -> {
                mapIndividualRanks(rankings, { -it.totalBadges }, { it.totalBadges.toString() })
            }
            ProfileRankingsFilter.TOTAL_ACTIVITIES -> {
                mapIndividualRanks(rankings, { -it.totalActivities }, { it.totalActivities.toString() })
            }
            ProfileRankingsFilter.TOTAL_ELEVATION -> {
                mapIndividualRanks(rankings, { -it.totalElevation }, { it.totalElevation.toString() })
            }
            ProfileRankingsFilter.TOTAL_DISTANCE -> {
                mapIndividualRanks(rankings, { -it.totalDistance }, { it.totalDistance.toString() })
            }
            ProfileRankingsFilter.AVERAGE_SPEED -> {
                mapIndividualRanks(rankings, { -it.averageSpeed }, { it.averageSpeed.toString() })
            }
        }

        adapterData.value = individualStates.map {
            // Matching on the account user id picks the current-user cell, which has no compare
            // action.
            if (it.id == ProjectApi.accountRepository.userId) {
                CurrentUserIndividualRankingCell(it)
            } else {
                IndividualRankingCell(it, { compareToUserLiveData.value = it })
            }
        }
    }

    /**
     * Ranks come from list position after sorting, so tied values still receive distinct
     * consecutive numbers.
     */
    private fun <R : Comparable<R>> mapGroupRanks(
        rankings: List<GroupRankings>,
        sortFunc: (GroupRankings) -> R?,
        valueSelector: (GroupRankings) -> String
    ) = sortRankable(rankings, sortFunc).mapIndexed { i, gp ->
        ProfileRankingsGroupRankingsViewState(gp.groupId, gp.name, gp.isMember, "${i + 1}.", valueSelector(gp))
    }

    /**
     * Missing ids and first names are replaced with orEmpty before the view state is built.
     */
    private fun <R : Comparable<R>> mapIndividualRanks(
        rankings: List<IndividualRankings>,
        sortFunc: (IndividualRankings) -> R?,
        valueSelector: (IndividualRankings) -> String
    ) = sortRankable(rankings, sortFunc).mapIndexed { i, ip ->
        ProfileRankingsIndividualRankingsViewState(ip.id.orEmpty(), ip.firstname.orEmpty(), ip.isCaptain, ip.avatarUrl, "${i + 1}.", valueSelector(ip))
    }

    /**
     * sortedBy is stable, so entries with equal keys keep their API order, and it returns a new
     * list without changing the input.
     */
    private fun <R : Comparable<R>, RANK : Rankable> sortRankable(rankings: List<RANK>, func: (RANK) -> R?): List<RANK> {
        return rankings.sortedBy(func)
    }

    /**
     * The order of the filter options shown to the user is set here, independent of the order of
     * the when branches above.
     */
    private fun buildFilters() = listOf(
        ProfileFilterViewState(ProfileRankingsFilter.TOTAL_CHALLENGES, R.string.profile_rankings_filter_total_challenges),
        ProfileFilterViewState(ProfileRankingsFilter.TOTAL_BADGES, R.string.profile_rankings_filter_total_badges),
        ProfileFilterViewState(ProfileRankingsFilter.TOTAL_ACTIVITIES, R.string.profile_rankings_filter_total_activities),
        ProfileFilterViewState(ProfileRankingsFilter.TOTAL_DISTANCE, R.string.profile_rankings_filter_total_distance),
        ProfileFilterViewState(ProfileRankingsFilter.TOTAL_ELEVATION, R.string.profile_rankings_filter_total_elevation),
        ProfileFilterViewState(ProfileRankingsFilter.AVERAGE_SPEED, R.string.profile_rankings_filter_avg_speed)
    )
}
