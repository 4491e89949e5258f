/*
 * Holds one serializable tracked activity: its timing, duration in hours, distance in kilometres
 * and optional elevation gain.
 */
package com.galvimex.andmaraphon.bo.statistic

import java.io.Serializable
import java.util.Date

data class ActivityInfo(
    val id: String,
    val startDate: Date,
    val endDateInMillis: Date,
    val durationHours: Double,
    val distanceKm: Double,
    val elevationMeters: Double?,
    val trackerId: String
) : Serializable
