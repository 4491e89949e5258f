/*
 * Builds the conversion function, unit abbreviation and formatted statistic title used to show a
 * distance or an elevation gain in the chosen Metric. Each factory takes the value's base unit as
 * given (kilometres for distance, metres for elevation) and returns a MeasurementInfo. A caller
 * applies conversionFunc to the raw number and shows it with metricName or metricTitle. The METERS
 * branches pass values through unchanged, while MILES converts through MeasurementUtils.
 */
package com.galvimex.andmaraphon.utils

import android.content.Context
import com.galvimex.andmaraphon.R

data class MeasurementInfo(
    val conversionFunc: (km: Double) -> Double,
    val metricName: String,
    val metricTitle: String
) {
    companion object {
        /**
         * Input is in kilometres; for MILES, 10 km becomes 6.21371 through milesFromKm.
         */
        fun getDistanceInfoFromKm(context: Context, metric: Metric): MeasurementInfo =
            when (metric) {
                Metric.METERS -> {
                    val metricName = context.getString(R.string.kilometre_short)
                    MeasurementInfo(
                        // value is already in kilometres
                        { it },
                        metricName,
                        context.getString(R.string.profile_statistic_distance_format, metricName)
                    )
                }
                Metric.MILES -> {
                    val metricName = context.getString(R.string.miles_short)
                    MeasurementInfo(
                        MeasurementUtils::milesFromKm,
                        metricName,
                        context.getString(R.string.profile_statistic_distance_format, metricName)
                    )
                }
            }

        /**
         * Input is in metres even though conversionFunc's parameter is labelled km; for MILES, 100
         * m becomes 328.084 feet through footsFromM.
         */
        fun getDPlusInfoFromM(context: Context, metric: Metric): MeasurementInfo =
            when (metric) {
                Metric.METERS -> {
                    val metricName = context.getString(R.string.metre_short)
                    MeasurementInfo(
                        // value is already in metres
                        { it },
                        metricName,
                        context.getString(R.string.profile_statistic_dplus_format, metricName)
                    )

                }
                Metric.MILES -> {
                    val metricName = context.getString(R.string.foot_short)
                    MeasurementInfo(
                        MeasurementUtils::footsFromM,
                        metricName,
                        context.getString(R.string.profile_statistic_dplus_format, metricName)
                    )

                }
            }
    }
}
