/*
 * The totals an entry is ranked on, matching the ranking responses' stats.
 */
package com.galvimex.andmaraphon.bo.rankings

interface Rankable {
    val totalChallenges: Int
    val totalBadges: Int
    val totalActivities: Int
    val totalDistance: Float
    val totalElevation: Float
    val averageSpeed: Float
}
