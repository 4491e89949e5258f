/*
 * Bundles the statistics with the chosen Metric and SpeedMeasurement so the screen can render them
 * together.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics.models

import com.galvimex.andmaraphon.bo.statistic.Statistic
import com.galvimex.andmaraphon.utils.Metric
import com.galvimex.andmaraphon.utils.SpeedMeasurement

data class StatisticsViewState(
    val statistics: Statistic,
    val metric: Metric,
    val speedMeasurement: SpeedMeasurement
)
