/*
 * Lists two unit systems; any string except "km" maps to MILES.
 */
package com.galvimex.andmaraphon.utils

enum class Metric {
    METERS,
    MILES;

    companion object {
        fun fromString(str: String) = if (str == MeasurementUtils.METRIC_KM) Metric.METERS else Metric.MILES
    }
}
