/*
 * Implements Statistic by storing values computed elsewhere; nothing is derived here, so running
 * time in milliseconds and in hours are set independently.
 */
package com.galvimex.andmaraphon.bo.statistic

class StatisticImpl(
    override val completion: Float,
    override val distanceTravelledKm: Float,
    override val runningTimeMs: Long,
    override val averageSpeed: Float,
    override val dPlusM: Float,
    override val runningTimeH: Float,
    override val numberOfActivities: Int,
    override val activities: List<ActivityInfo>,
    override val trackerLastSyncData: List<TrackerLastSyncedDate>
) : Statistic
