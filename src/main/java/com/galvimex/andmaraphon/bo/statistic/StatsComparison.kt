package com.galvimex.andmaraphon.bo.statistic

import java.io.Serializable

/**
 * Both sides of a comparison: mine and the other runner's or group's.
 */
data class StatsComparison(
    val myStatsHolder: StatsHolder?,
    val otherStatsHolder: StatsHolder?
) : Serializable
