/*
 * Loads the user's activity records page by page, filtered by a time range and a sport, and
 * publishes them as adapter cells. init seeds both filters and loads page 1. loadNextPage adds the
 * following pages, while refresh and any filter change start again from page 1. Each response is
 * mapped to ActivityCell items and collected in activityCells. The published list ends with a
 * LoaderCell while more pages are expected. isLoading, currentPage and hasMoreData are shared by
 * every load path and are updated only on the main thread.
 */
package com.galvimex.andmaraphon.ui.profile

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseAndroidViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.sport.SportType
import com.galvimex.andmaraphon.ui.mappers.SportMapper
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.ActivityCell
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.LoaderCell
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.mapper.ActivityViewStateMapper
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.mapper.TrackerIdToImageMapper
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TimeFilter
import com.galvimex.andmaraphon.ui.profile.view.SportFilter
import com.galvimex.components.adapter.recycler.data.Cell
import io.reactivex.android.schedulers.AndroidSchedulers

class ActivityListViewModel(application: Application) : BaseAndroidViewModel(application) {
    private var isLoading = false
    private var currentPage = 1
    /**
     * This becomes true only when a page returns exactly pageLimit records. For example, 20
     * records set it to true and 13 set it to false.
     */
    private var hasMoreData = true

    private val pageLimit = 20
    private val sportMapper = SportMapper()
    private var activityCells = mutableListOf<ActivityCell>()

    private val activityViewStateMapper = ActivityViewStateMapper(TrackerIdToImageMapper())

    val timeFilterLiveData = MutableLiveData<TimeFilter>()
    val sportFilterLiveData = MutableLiveData<List<SportFilter>>()
    val adapterCellLiveData = MutableLiveData<List<Cell<*>>>()

    fun init() {
        timeFilterLiveData.value = TimeFilter.ALL
        sportFilterLiveData.value = ProjectApi.sportRepository.availableSports
            .map { sportMapper.mapFrom(it) }
        loadData()
    }

    private fun loadData() {
        // Resetting to page 1 makes the subscriber clear the cells it has collected before adding
        // the new ones.
        currentPage = 1
        loadData(currentPage, timeFilterLiveData.value ?: TimeFilter.ALL, getCurrentSport())
    }

    fun loadNextPage() {
        // This guard blocks duplicate requests while one is in flight, and stops any request after
        // the last page.
        if (!hasMoreData || isLoading) return
        // The pre-increment sends the next page number. For example, a currentPage of 1 requests
        // page 2.
        loadData(++currentPage, timeFilterLiveData.value ?: TimeFilter.ALL, getCurrentSport())
    }

    /**
     * Uses the first selected sport filter. If none is selected or there are no filters, it falls
     * back to the repository default.
     */
    private fun getCurrentSport(): SportType = sportFilterLiveData.value?.firstOrNull { it.isSelected }?.sportType ?: ProjectApi.sportRepository.defaultSportType

    private fun loadData(page: Int, timeFilter: TimeFilter, sportFilter: SportType) {
        // Disposing the earlier request means a stale response cannot mix into a list built for
        // new filters or a reset page.
        remoteDisposable?.dispose()
        isLoading = true
        remoteDisposable = ProjectApi.asoApiManager.getRuns(page, timeFilter, sportFilter)
            .observeOn(AndroidSchedulers.mainThread()).addLoadingStatusHandling()
            .map { activityRecords ->
                hasMoreData = activityRecords.size == pageLimit
                activityRecords.map { activityViewStateMapper.map(it) }
                    .map { ActivityCell(it) }
            }
            .subscribe({ cell ->
                if (page == 1) activityCells.clear()
                // Page 1 replaces the collected cells, and later pages are added after them.
                activityCells.addAll(cell)
                // Copying keeps the LoaderCell out of activityCells and gives LiveData a new list
                // instance.
                val resultList = activityCells.toMutableList<Cell<*>>()
                if (hasMoreData) resultList.add(LoaderCell())
                adapterCellLiveData.value = resultList
                isLoading = false
            }, {
                // Clearing the flag and stepping back a page lets loadNextPage retry the failed
                // page; the shown list is kept.
                isLoading = false
                currentPage = page - 1
            })
    }

    fun refresh() = loadData()

    fun onFilterSelected(filter: TimeFilter) {
        timeFilterLiveData.value = filter
        loadData()
    }

    fun onSportSelected(sportFilter: SportType) {
        if (getCurrentSport() != sportFilter)
            // Rebuilds the filters so that only the chosen sport is selected. The data is reloaded
            // even when the sport has not changed.
            sportFilterLiveData.value = sportFilterLiveData.value?.map { it.copy(isSelected = it.sportType == sportFilter) }
        loadData()
    }
}
