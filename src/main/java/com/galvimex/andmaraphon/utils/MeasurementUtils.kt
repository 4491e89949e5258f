/*
 * Converts between time, distance, speed and pace units, and renders a minutes-with-fraction pace
 * as a minutes-and-seconds string. No member holds state. The public string constants name
 * measurement modes and the km/mile preference values that Metric.fromString compares against.
 */
package com.galvimex.andmaraphon.utils

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import kotlin.math.roundToInt

object MeasurementUtils {

    private const val HOUR_IN_MS = 3600000L
    private const val HOUR_IN_MINUTES = 60
    private const val MINUTE_IN_SECONDS = 60
    private const val KM_TO_MILES_MULT = 0.621371
    private const val M_TO_KM_MULT = 1000.0
    private const val M_TO_FOOT_MULT = 3.28084

    const val MEASUREMENT_SPEED = "measurementSpeed"
    const val MEASUREMENT_PACE = "measurementPace"
    const val METRIC_KM = "km"
    const val METRIC_MILE = "mile"

    /**
     * The quotient is rounded HALF_EVEN to 16 significant digits.
     * For example, 5400000 ms gives 1.5.
     */
    fun hoursFromMs(ms: Long) = BigDecimal.valueOf(ms).divide(BigDecimal.valueOf(HOUR_IN_MS), MathContext(MathContext.DECIMAL64.precision, RoundingMode.HALF_EVEN)).toDouble()

    fun footsFromM(m: Double) = m * M_TO_FOOT_MULT
    fun kmFromM(m: Double) = m / M_TO_KM_MULT
    fun milesFromKm(km: Double) = km * KM_TO_MILES_MULT
    fun milesFromM(m: Double) = (m / M_TO_KM_MULT) * KM_TO_MILES_MULT

    /**
     * Pace is minutes per unit of distance, so 12 km/h gives 60 / 12 = 5.0 min/km; a speed of zero
     * returns 0.0 instead of dividing.
     */
    fun minPerKmFromKmPerH(kmPerH: Double) = if (kmPerH == 0.0) 0.0 else HOUR_IN_MINUTES / kmPerH
    /**
     * Speed is turned into miles per hour first: 10 km/h is 6.21371 mph, giving about 9.66
     * min/mile.
     */
    fun minPerMilesFromKmPerH(kmPerH: Double) = if (kmPerH == 0.0) 0.0 else HOUR_IN_MINUTES / (kmPerH * KM_TO_MILES_MULT)

    /**
     * Splits the Double's string form at the decimal point, so 5.25 gives "5'15''" and 0.0 gives
     * just "0". Seconds are not zero-padded: for 5.05, the fraction 0.0499… times 60 rounds to 3,
     * giving "5'3''".
     */
    fun formatMinutesWithSeconds(minutesWithFraction: Double): String {
        var minutesStr = ""
        val fractionStr =
                if (minutesWithFraction != 0.0) {
                    val splitted = minutesWithFraction.toString().split(".")
                    minutesStr = splitted[0]
                    val fraction = minutesWithFraction - splitted[0].toDouble()
                    val seconds = (fraction * MINUTE_IN_SECONDS).roundToInt()
                    // 59.5 s and more round up to the next minute
                    if (seconds == MINUTE_IN_SECONDS) minutesStr = (splitted[0].toLong() + 1).toString()
                    (seconds % MINUTE_IN_SECONDS).toString()
                } else {
                    ""
                }
        return if (minutesWithFraction == 0.0) "0" else "$minutesStr'$fractionStr''"
    }
}
