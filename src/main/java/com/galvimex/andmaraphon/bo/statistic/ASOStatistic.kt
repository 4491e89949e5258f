/*
 * Adapts Gson-parsed statistic totals to the Statistic interface and turns each missing number
 * into zero. The activity and tracker-sync lists always come back empty, even when the JSON
 * carried runDetail or addedDevices.
 */
package com.galvimex.andmaraphon.bo.statistic

import com.google.gson.annotations.SerializedName

data class ASOStatistic(
    @SerializedName("completion") val completionNullable: Float?,
    @SerializedName("total_distance") val distance: Float?,
    @SerializedName("total_duration") val duration: Float?,
    @SerializedName("avg_speed") val speed: Float?,
    @SerializedName("total_elevation") val climb: Float?,
    @SerializedName("badges_count") val badges: Int?,
    @SerializedName("total_run") val totalRun: Int?,
    @SerializedName("runs_detail") val runDetail: List<ASOActivityDetail>?,
    @SerializedName("added_devices") val addedDevices: List<AsoTrackerLastSyncedDate>?
) : Statistic {

    override val runningTimeH: Float get() = duration ?: 0f

    override val distanceTravelledKm: Float get() = distance ?: 0f

    // duration is in hours; 3 600 000 ms per hour
    override val runningTimeMs: Long get() = (duration?.times(3600000L) ?: 0f).toLong()

    override val averageSpeed: Float get() = speed ?: 0f

    override val dPlusM: Float get() = climb ?: 0f

    /**
     * The raw field keeps the JSON key completion under another name, so this non-null override
     * can own the completion name.
     */
    override val completion: Float get() = completionNullable ?: 0f

    override val numberOfActivities: Int get() = totalRun ?: 0

    override val activities: List<ActivityInfo> get() = listOf()

    override val trackerLastSyncData: List<TrackerLastSyncedDate> get() = listOf()
}
