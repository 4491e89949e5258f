/*
 * Builds the statistics screen as a list of adapter cells from one user's loaded statistics, the
 * stored distance and speed unit preferences, the friends list and the selected time and sport
 * filters. init stores the profile's user id, sets the filters, starts the statistics request and,
 * on the user's own page only, the friends request; each result is written to its own
 * MutableLiveData. combineLatest3 and combineLatest4 merge those sources into adapterData, which
 * is recomputed whenever any of them changes. Filter handlers reload statistics with the current
 * time and sport choice, and compare or click handlers emit single-delivery events carrying those
 * same filters. init must run first, because userId and both filter values are only set there.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics

import android.app.Application
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.galvimex.andmaraphon.BuildConfig
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseAndroidViewModel
import com.galvimex.andmaraphon.abstracts.viewmodel.SingleLiveEvent
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.rankings.EnterpriseGroup
import com.galvimex.andmaraphon.bo.sport.SportType
import com.galvimex.andmaraphon.bo.statistic.Statistic
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.db.AppDatabase
import com.galvimex.andmaraphon.repository.UsersRepository
import com.galvimex.andmaraphon.ui.mappers.SportMapper
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.ActivityCell
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.ActivityLegendCell
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.CompareCell
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.FilterDividerCell
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.FriendCell
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.MoreSell
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.SportFilterCell
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.StatisticsCell
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.TimeFilterCell
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.mapper.ActivityViewStateMapper
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.mapper.TrackerIdToImageMapper
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.mapper.TrackerLastSyncDateUiMapper
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.StatisticsViewState
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TimeFilter
import com.galvimex.andmaraphon.ui.profile.view.SportFilter
import com.galvimex.andmaraphon.utils.MeasurementUtils
import com.galvimex.andmaraphon.utils.Metric
import com.galvimex.andmaraphon.utils.PreferenceUtils
import com.galvimex.andmaraphon.utils.SpeedMeasurement
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.utils.combineLatest3
import com.galvimex.andmaraphon.utils.combineLatest4
import com.galvimex.components.adapter.recycler.data.Cell

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class StatisticViewModel(app: Application) : BaseAndroidViewModel(app) {

    /**
     * This single instance is handed to both the sync-date mapper and the activity mapper below.
     */
    private val trackerImageMapper = TrackerIdToImageMapper()
    private val tackerLastSyncDateUIMapper =
        TrackerLastSyncDateUiMapper(app, trackerImageMapper)
    private val activityViewStateMapper = ActivityViewStateMapper(trackerImageMapper)
    private val sportMapper = SportMapper()

    /**
     * Built from the AppDatabase singleton's user DAO; here it is used only to fetch friends.
     */
    private val usersRepository = UsersRepository(AppDatabase.instance.userDao())
    /**
     * Kept so onCleared can dispose the friends request.
     */
    private var friendsDisposable: Disposable? = null
    /**
     * A null value stands for the current user's own profile; read by the adapter lambda and by
     * every statistics reload.
     */
    private var userId: String? = null

    private val statistic = MutableLiveData<Statistic>()
    private var timeFilterLiveData = MutableLiveData<TimeFilter>()
    private var sportFilterLiveData = MutableLiveData<List<SportFilter>>()

    /**
     * Maps the stored metric preference string through Metric.fromString, so changing the unit
     * preference emits a new value and rebuilds the statistics cells.
     */
    private val metric = Transformations.map(PreferenceUtils.stringLiveData(PreferenceUtils.CURRENT_METRIC, MeasurementUtils.METRIC_KM)) {
        Metric.fromString(it)
    }

    private val measurement = Transformations.map(PreferenceUtils.stringLiveData(PreferenceUtils.CURRENT_MEASUREMENT, MeasurementUtils.MEASUREMENT_SPEED)) {
        SpeedMeasurement.fromString(it)
    }

    /**
     * Pairs the latest statistics with both unit choices, so a unit change redraws figures without
     * a new request.
     */
    private val statisticsData =
        combineLatest3(statistic, metric, measurement, { statistic, metric, measurement ->
            StatisticsViewState(statistic, metric, measurement)
        })

    /**
     * Starts as an empty list so the combined adapter data still has a friends value on other
     * users' pages, where friends are never loaded.
     */
    private val friendsLiveData = MutableLiveData<List<User>>().apply { value = listOf() }

    /**
     * Cell order: optional sport filter and divider, time filter, statistics, then activities,
     * then compare and friends. For example, with sport controls off, on the own page with 2
     * activities and 3 friends, the list holds time filter, statistics, legend, 2 activities,
     * more, compare and 3 friends, which is 10 cells.
     */
    val adapterData: LiveData<List<Cell<*>>> =
        combineLatest4(statisticsData, friendsLiveData, timeFilterLiveData, sportFilterLiveData,
            { statisticsViewState, friends, selectedFilter, sportFilters ->
                val cells = ArrayList<Cell<*>>()
                // A resource flag decides whether the sport chooser and its divider lead the list.
                if (app.resources.getBoolean(R.bool.sport_config_show_sport_controls)) {
                    cells.add(SportFilterCell(sportFilters, this::onSportFilterSelected))
                    cells.add(FilterDividerCell())
                }
                cells.add(TimeFilterCell(selectedFilter, this::onTimeFilterSelected))
                cells.add(StatisticsCell(statisticsViewState, this::onInfoSelected))
                val activities = statisticsViewState.statistics.activities
                    .map { activityViewStateMapper.map(it) }
                    .map { ActivityCell(it) }
                // With no activities, neither the legend nor the more link is added.
                if (activities.isNotEmpty()) {
                    cells.add(ActivityLegendCell())
                    cells.addAll(activities)
                    // The full list shows the logged-in user's runs only, so it is offered on the own page.
                    if (isMyPage(userId)) cells.add(MoreSell(this::onMoreActivitiesClick))
                }
                // Reads the userId field set in init, so the compare row and friend rows appear only
                // on the user's own profile.
                if (isMyPage(userId)) {
                    // This cell carries no callback; its clicks reach onCompareToFriendsClick
                    // through onCellClick.
                    cells.add(CompareCell())
                    val friendCells = friends.map { FriendCell(it, this::compareToFriend) }
                    cells.addAll(friendCells)
                }
                cells
            })

    /**
     * Each SingleLiveEvent delivers one navigation or dialog request; this one carries the
     * comparison choices built in onCompareToFriendsClick.
     */
    val showCompareOptionDialog = SingleLiveEvent<List<StatisticsCompareOptions>>()
    val showChooseGroupsDialog = SingleLiveEvent<Unit>()
    val compareToGroupLiveData = SingleLiveEvent<CompareWithFiltersData<String>>()
    val compareToEnterpriseGroupLiveData = SingleLiveEvent<CompareWithFiltersData<EnterpriseGroup>>()
    val compareToFriend = SingleLiveEvent<CompareWithFiltersData<User>>()
    val viewUserProfile = SingleLiveEvent<User>()
    val openActivitiesListLiveData = SingleLiveEvent<Unit>()
    val openActivityInfoStatistic = SingleLiveEvent<Unit>()

    fun init(userId: String? = null) {
        this.userId = userId
        // Every init resets the time filter to ALL and loads statistics for the repository's
        // default sport type.
        timeFilterLiveData.value = TimeFilter.ALL
        val sportFilters = ProjectApi.sportRepository.availableSports
            .map { sportMapper.mapFrom(it) }
        sportFilterLiveData.value = sportFilters
        loadStatistic(userId, TimeFilter.ALL, ProjectApi.sportRepository.defaultSportType)
        // Friends are fetched only for the own profile, matching the adapter, which shows friend
        // rows only there.
        if (isMyPage(userId)) {
            loadFriends()
        }
    }

    private fun loadStatistic(userId: String? = null, timeFilter: TimeFilter, sportType: SportType) {
        // The subscription is stored in remoteDisposable from the base class, and each reload
        // replaces the stored reference. On error the failure is only logged and the previous
        // statistics stay on screen.
        remoteDisposable = (
            ProjectApi.asoApiManager.getUserStats(userId, timeFilter, sportType)
                .observeOn(AndroidSchedulers.mainThread())
                .addLoadingStatusHandling()
                .subscribe({
                    // Setting this value feeds statisticsData and therefore rebuilds adapterData.
                    statistic.value = it
                }, {
                    Log.e("StatisticViewModel", "error loading stats", it)
                })
        )
    }

    // A null user id means the current user's own profile
    private fun isMyPage(userId: String?) =
        userId == null || userId == ProjectApi.accountRepository.userId

    private fun loadFriends() {
        // The request is subscribed on the IO scheduler and observed on the main thread, because
        // LiveData.value may only be set on the main thread.
        friendsDisposable = usersRepository.getRemoteFriends()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                friendsLiveData.value = it
            }, {
                Log.e("StatisticViewModel", "error receiving response", it)
            })
    }

    fun onCompareToFriendsClick() {
        val options = ArrayList<StatisticsCompareOptions>()
        // The options appear in the dialog in this order; an enterprise build adds its groups last.
        options.add(StatisticsCompareOptions(CompareType.USER_TO_GROUP, R.string.profile_statistic_compare_sas, "sas", "2020::profil::mes_statistiques::comparaison::sas"))
        // The third argument is the filter string later passed to compareToGroup.
        options.add(StatisticsCompareOptions(CompareType.USER_TO_GROUP, R.string.profile_statistic_compare_gender, "gender", "2020::profil::mes_statistiques::comparaison::sexe"))
        options.add(StatisticsCompareOptions(CompareType.USER_TO_GROUP, R.string.profile_statistic_compare_age,"age", "2020::profil::mes_statistiques::comparaison::age"))
        // The enterprise option has a null filter and the GROUP_TO_GROUP type.
        if (BuildConfig.IS_ENTERPRISE) options.add(StatisticsCompareOptions(CompareType.GROUP_TO_GROUP, R.string.profile_statistic_compare_enterprise_group, null, XitiTracker.CLICK_STATS_COMPARE_ENTERPRISE_GROUP_TO_GROUP))
        showCompareOptionDialog.value = options
    }

    fun onCompareToEnterpriseGroupClick() {
        // Opens group selection; the chosen group is expected to come back through
        // compareToEnterpriseGroup.
        showChooseGroupsDialog.call()
    }

    /**
     * Bundles the chosen filter with the current time filter, which is null if init never ran, and
     * the selected or default sport.
     */
    fun compareToGroup(filter: String) {
        compareToGroupLiveData.value = CompareWithFiltersData(
            filter,
            timeFilterLiveData.value,
            currentSelectedSport()
        )
    }

    fun compareToEnterpriseGroup(group: EnterpriseGroup) {
        compareToEnterpriseGroupLiveData.value = CompareWithFiltersData(
            group,
            timeFilterLiveData.value,
            currentSelectedSport()
        )
    }

    /**
     * FriendCell rows call this method with their user; it emits through the property of the same
     * name.
     */
    fun compareToFriend(friend: User) {
        compareToFriend.value = CompareWithFiltersData(
            friend,
            timeFilterLiveData.value,
            currentSelectedSport()
        )
    }

    fun onTimeFilterSelected(timeFilter: TimeFilter) {
        // Picking the already selected time filter does nothing, so repeated taps send no extra
        // request.
        if (timeFilterLiveData.value != timeFilter) {
            timeFilterLiveData.value = timeFilter
            loadStatistic(userId, timeFilter, currentSelectedSport())
        }
    }

    /**
     * Falls back to the default sport when the filter list is unset or no entry is selected.
     */
    private fun currentSelectedSport() = sportFilterLiveData.value
        ?.firstOrNull { it.isSelected }?.sportType
        ?: ProjectApi.sportRepository.defaultSportType

    private fun onInfoSelected() {
        openActivityInfoStatistic.call()
    }

    fun onSportFilterSelected(sportType: SportType) {
        val currentSelectedSport = sportFilterLiveData.value
            ?.firstOrNull { it.isSelected }?.sportType
        // If sport A is selected, tapping A does nothing; tapping B marks only B selected, or none
        // if B is not in the list, and reloads.
        if (currentSelectedSport != sportType) {
            sportFilterLiveData.value = sportFilterLiveData.value?.map {
                it.copy(isSelected = it.sportType == sportType)
            }
            // Keeps the current time filter, defaulting to ALL if init has not set one.
            val timeFilter = timeFilterLiveData.value ?: TimeFilter.ALL
            loadStatistic(userId, timeFilter, sportType)
        }
    }

    /**
     * Only friend and compare cells react to clicks here; any other cell is ignored.
     */
    fun onCellClick(cell: Cell<*>) {
        when(cell) {
            is FriendCell -> viewUserProfile.value = cell.data
            is CompareCell -> onCompareToFriendsClick()
        }
    }

    private fun onMoreActivitiesClick() {
        openActivitiesListLiveData.call()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops a pending friends request from writing into friendsLiveData after the
        // view model is cleared.
        friendsDisposable?.dispose()
    }
}
