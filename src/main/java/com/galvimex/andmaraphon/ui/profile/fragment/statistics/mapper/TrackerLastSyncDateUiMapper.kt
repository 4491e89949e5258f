/*
 * Builds the last-sync line for one tracker. It formats the sync moment as a date and a time, puts
 * both into a localized string resource and pairs the text with the tracker's icon from
 * TrackerIdToImageMapper.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics.mapper

import android.content.Context
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.statistic.TrackerLastSyncedDate
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TrackerLastSyncedDateViewState
import com.galvimex.andmaraphon.utils.PreferenceUtils
import java.text.SimpleDateFormat
import java.util.Locale

class TrackerLastSyncDateUiMapper(
    private val context: Context,
    private val trackerImageMapper: TrackerIdToImageMapper
) {

    /**
     * The language is fixed when the mapper is built, and "HH'h'mm" renders 09:05 as "09h05".
     */
    private val dateFormat = SimpleDateFormat("dd-MMM-yy", Locale(PreferenceUtils.currentLang))
    private val timeFormat = SimpleDateFormat("HH'h'mm", Locale(PreferenceUtils.currentLang))

    fun map(data: TrackerLastSyncedDate): TrackerLastSyncedDateViewState {
        val map = trackerImageMapper.map(data.trackerId)
        val date = dateFormat.format(data.date)
        val time = timeFormat.format(data.date)
        // The date goes in as the first format argument and the time as the second.
        val string = context.getString(R.string.profile_statistic_activity_last_sync_time, date, time)
        return TrackerLastSyncedDateViewState(string, map)
    }
}
