/*
 * Three labels pick a time range: all time, last week or last month. A click reports a TimeFilter
 * through onFilterSelected. The highlight follows only from assigning timeFilter, which marks one
 * label as activated and semi-bold and the rest as light.
 */
package com.galvimex.andmaraphon.ui.profile.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TimeFilter
import kotlinx.android.synthetic.main.view_statistics_time_filter.view.*

class StatisticTimeFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var onFilterSelected: ((TimeFilter) -> Unit)? = null

    init {
        inflate(context, R.layout.view_statistics_time_filter, this)
        statsFilterAllTimeLabel.setOnClickListener { onFilterSelected?.invoke(TimeFilter.ALL) }
        statsFilterLastWeekLabel.setOnClickListener { onFilterSelected?.invoke(TimeFilter.WEEK) }
        statsFilterLastMonthLabel.setOnClickListener { onFilterSelected?.invoke(TimeFilter.MONTH) }
    }

    var timeFilter: TimeFilter? = null
        set(value) {
            // Repeated values skip the font reload. Null is stored but does not clear the current
            // highlight.
            if (field != value) {
                field = value
                value?.let { updateUI(it) }
            }
        }

    private fun updateUI(filter: TimeFilter) {
        updateItem(statsFilterAllTimeLabel, TimeFilter.ALL, filter)
        updateItem(statsFilterLastMonthLabel, TimeFilter.MONTH, filter)
        updateItem(statsFilterLastWeekLabel, TimeFilter.WEEK, filter)
    }

    // For example, with a filter of WEEK, the week label becomes activated with the semi-bold
    // font, while the all-time and month labels are deactivated and switch to the light font.
    private fun updateItem(textView: TextView, expectedTimeFilter: TimeFilter, timeFilter: TimeFilter) {
        val isActivated = expectedTimeFilter == timeFilter
        textView.isActivated = isActivated
        val font = if (isActivated) R.font.font_semi_bold else R.font.font_light
        textView.typeface = ResourcesCompat.getFont(textView.context, font)
    }
}
