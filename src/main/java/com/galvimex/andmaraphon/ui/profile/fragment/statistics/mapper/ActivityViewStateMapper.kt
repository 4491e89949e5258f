/*
 * Turns one ActivityInfo into the display strings for a statistics row. The start date gives the
 * day, the month abbreviation and the start time. Distance, elevation and duration become
 * formatted numbers, and the injected TrackerIdToImageMapper picks the tracker icon.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics.mapper

import com.galvimex.andmaraphon.bo.statistic.ActivityInfo
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.ActivityViewState
import com.galvimex.andmaraphon.utils.PreferenceUtils
import java.text.SimpleDateFormat
import java.util.Locale

class ActivityViewStateMapper(private val trackerImageMapper: TrackerIdToImageMapper) {

    /**
     * Each formatter reads the language from PreferenceUtils once, when the mapper is built, so a
     * later language change only affects newly built mappers.
     */
    private val dayFormat = SimpleDateFormat("dd", Locale(PreferenceUtils.currentLang))
    private val monthDateFormat = SimpleDateFormat("MMM", Locale(PreferenceUtils.currentLang))
    private val timeFormat = SimpleDateFormat("HH'h'mm", Locale(PreferenceUtils.currentLang))

    fun map(activityInfo: ActivityInfo): ActivityViewState {
        val day = dayFormat.format(activityInfo.startDate)
        val month = monthDateFormat.format(activityInfo.startDate)
        val time = timeFormat.format(activityInfo.startDate)
        // A missing elevation shows as "0", the same text as a real zero.
        val elevation = activityInfo.elevationMeters?.let { "%.0f".format(it) } ?: "%.0f".format(0f)
        val hours = activityInfo.durationHours.toInt()
        // Minutes are truncated, not rounded: 1.75 hours gives hours 1 and minutes 45, so "1h45",
        // and 1.999 hours gives "1h59".
        val minutes = ((activityInfo.durationHours - hours) * 60).toInt()
        val duration = "%dh%02d".format(hours, minutes)
        val id = activityInfo.id
        val distance = "%.1f".format(activityInfo.distanceKm)
        val trackerImageResId = trackerImageMapper.map(activityInfo.trackerId)

        return ActivityViewState(
            id = id,
            day = day,
            month = month,
            time = time,
            distance = distance,
            elevation = elevation,
            duration = duration,
            trackerImageResId = trackerImageResId
        )
    }
}
