package com.galvimex.andmaraphon.bo.statistic

import java.io.Serializable

/**
 * Serializable, as it travels inside StatsHolder and StatsComparison extras.
 */
interface Statistic : Serializable {
    val completion: Float
    val distanceTravelledKm: Float
    val runningTimeMs: Long
    val averageSpeed: Float
    val dPlusM: Float
    val runningTimeH: Float
    val numberOfActivities: Int
    val activities: List<ActivityInfo>
    val trackerLastSyncData: List<TrackerLastSyncedDate>
}
