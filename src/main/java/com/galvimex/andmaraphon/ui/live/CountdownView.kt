/*
 * A FrameLayout that inflates view_countdown through data binding and shows a countdown without
 * keeping a timer of its own. Each call to setTimeToCount sets the circular progress and splits
 * the time from now to the target into days, hours, minutes and seconds. It then writes those
 * values into the binding.
 */
package com.galvimex.andmaraphon.ui.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import at.grabner.circleprogress.CircleProgressView

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.databinding.ViewCountdownBinding

import org.joda.time.Period
import org.joda.time.PeriodType

class CountdownView : FrameLayout {
    val binding: ViewCountdownBinding
    private var timeToCountTo: Long? = null
    private var progress: Float? = null

    /**
     * Property initializers run after the super call but before the constructor body, so the
     * inflater is ready when the binding is inflated.
     */
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(
        context,
        attrs,
        defStyle) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_countdown, this, true)
    }

    fun setTimeToCount(timeTo: Long, progress: Float) {
        this.timeToCountTo = timeTo
        this.progress = progress

        // The fraction is scaled by 100, so 0.25 becomes 25 on the progress ring.
        binding.root.findViewById<CircleProgressView>(R.id.progressView).value = progress * 100

        val timeToCount = timeToCountTo?.let {
            parseTimeDifference(System.currentTimeMillis(), it)
        }

        timeToCount?.let { (days, hours, minutes, seconds) ->
            binding.day = days.toString()
            // Hours, minutes and seconds are zero-padded to two digits (5 becomes "05"); days are
            // unpadded and hidden when 0.
            binding.hour = "%02d".format(hours)
            binding.minute = "%02d".format(minutes)
            binding.second = "%02d".format(seconds)
            binding.showDays = days > 0
        }
    }

    private fun parseTimeDifference(timeNow: Long, timeFinish: Long): Result {
        // dayTime has no year, month or week fields, so the whole gap lands in days. For example,
        // 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
        val period = Period(timeNow, timeFinish, PeriodType.dayTime())
        return Result(
            period.days,
            period.hours,
            period.minutes,
            period.seconds)
    }

    data class Result(val days: Int, val hours: Int, val minutes: Int, val seconds: Int)
}
