/*
 * Shows a profile's running statistics as a compound view: it inflates a layout and fills its
 * distance, duration, speed and elevation tiles plus a run count from one Statistic. setData
 * stores the statistic and rewrites all these fields. Changing metric or measurement re-runs
 * setData on the stored statistic, so labels and numbers switch units at once. A null statistic or
 * null field is shown as zero. Taps on the info icon are forwarded to onInfoSelected.
 */
package com.galvimex.andmaraphon.ui.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.statistic.Statistic
import com.galvimex.andmaraphon.utils.MeasurementUtils
import com.galvimex.andmaraphon.utils.Metric
import com.galvimex.andmaraphon.utils.Metric.METERS
import com.galvimex.andmaraphon.utils.Metric.MILES
import com.galvimex.andmaraphon.utils.SpeedMeasurement
import com.galvimex.andmaraphon.utils.SpeedMeasurement.PACE
import com.galvimex.andmaraphon.utils.SpeedMeasurement.SPEED
import com.galvimex.andmaraphon.utils.getStringHourAndMinute
import com.galvimex.andmaraphon.utils.toAppFormat

class StatisticsViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Last statistic passed to setData, kept so the unit setters can redraw without the caller
     * passing it again.
     */
    var stats: Statistic? = null

    /**
     * The initial value is assigned without running this setter, so nothing is filled until
     * setData or a later assignment.
     */
    var metric: Metric = METERS
        set(value) {
            field = value
            setData(stats)
        }
    var measurement: SpeedMeasurement = SpeedMeasurement.SPEED
        set(value) {
            field = value
            setData(stats)
        }
    /**
     * Invoked on each tap of the info icon; when null, taps do nothing.
     */
    var onInfoSelected: (() -> Unit)? = null

    init {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls here and in setData can reach them.
        inflater.inflate(R.layout.view_statistic_layout, this, true)
        setWillNotDraw(false)
        findViewById<ImageView>(R.id.info).setOnClickListener {
            onInfoSelected?.invoke()
        }
    }

    /**
     * Each tile helper reads the current metric and measurement, so the same statistic always
     * renders in the selected units.
     */
    fun setData(stats: Statistic?) {
        this.stats = stats
        setDistanceItem(metric, stats?.distanceTravelledKm)
        // A null statistic or running time becomes 0 ms before formatting as hours and minutes.
        setDurationItem(context.getStringHourAndMinute(stats?.runningTimeMs ?: 0L))
        setSpeedItem(metric, measurement, stats?.averageSpeed)
        setDPlusItem(metric, stats?.dPlusM)
        // A null statistic shows "0" runs.
        findViewById<TextView>(R.id.numberOfRuns).text = (stats?.numberOfActivities ?: 0).toString()
    }

    private fun setDistanceItem(metric: Metric, userKm: Float?) {
        // The stored distance is in kilometres, so the METERS branch uses an identity function and
        // only MILES converts. The label comes from the distance format string filled with the
        // unit abbreviation.
        val (valueMetric, transformForAnyFromKm) = when (metric) {
            MILES -> Pair(getString(R.string.profile_statistic_distance_format, getString(R.string.miles_short)), MeasurementUtils::milesFromKm)
            METERS -> Pair(getString(R.string.profile_statistic_distance_format, getString(R.string.kilometre_short)), { it: Double -> it })
        }
        findViewById<StatisticView>(R.id.distance).setData(
            valueMetric,
            transformForAnyFromKm(userKm?.toDouble() ?: 0.0).toAppFormat()
        )
    }

    private fun setDurationItem(userValue: String) {
        findViewById<StatisticView>(R.id.duration).setData(
            getString(R.string.profile_statistic_duration),
            userValue
        )
    }

    private fun setSpeedItem(metric: Metric, measurement: SpeedMeasurement, userKmPH: Float?) {
        // Input is km/h. Miles-per-hour reuses milesFromKm because km/h converts to mph by the
        // same factor that converts km to miles. Pace branches convert to minutes per mile or per
        // kilometre.
        val (valueMetric, transformForAnyFromKmPH) = when (metric) {
            MILES -> {
                when (measurement) {
                    SPEED -> Pair(
                        getString(R.string.profile_statistic_speed_format, getString(R.string.miles_per_h_short)),
                        MeasurementUtils::milesFromKm
                    )
                    PACE -> Pair(
                        getString(R.string.profile_statistic_pace_format, getString(R.string.min_per_mile_short)),
                        MeasurementUtils::minPerMilesFromKmPerH
                    )
                }
            }

            METERS -> {
                when (measurement) {
                    SPEED -> Pair(
                        getString(R.string.profile_statistic_speed_format, getString(R.string.kilometre_per_h_short)),
                        { it: Double -> it }
                    )
                    PACE -> Pair(
                        getString(R.string.profile_statistic_pace_format, getString(R.string.min_per_km_short)),
                        MeasurementUtils::minPerKmFromKmPerH
                    )
                }
            }
        }
        // Pace comes back as a number of minutes, so it is written as minutes and seconds; speed
        // uses the app's general number format instead.
        if (measurement == PACE)
            findViewById<StatisticView>(R.id.speed).setData(
                valueMetric,
                MeasurementUtils.formatMinutesWithSeconds(transformForAnyFromKmPH(userKmPH?.toDouble() ?: 0.0))
            )
        else
            findViewById<StatisticView>(R.id.speed).setData(
                valueMetric,
                transformForAnyFromKmPH(userKmPH?.toDouble() ?: 0.0).toAppFormat()
            )
    }

    private fun setDPlusItem(metric: Metric, userM: Float?) {
        // Elevation gain is stored in metres; MILES converts it to feet, and METERS keeps it
        // unchanged.
        val (valueMetric, transformForAnyFromM) = when (metric) {
            MILES -> Pair(getString(R.string.profile_statistic_dplus_format, getString(R.string.foot_short)), MeasurementUtils::footsFromM)
            METERS -> Pair(getString(R.string.profile_statistic_dplus_format, getString(R.string.metre_short)), { it: Double -> it })
        }
        findViewById<StatisticView>(R.id.dPlus).setData(
            valueMetric,
            transformForAnyFromM(userM?.toDouble() ?: 0.0).toAppFormat()
        )
    }

    /**
     * Shortcuts that resolve string resources through this view's context.
     */
    private fun getString(@StringRes res: Int): String = context.getString(res)
    private fun getString(@StringRes res: Int, arg: Any): String = context.getString(res, arg)
}
