/*
 * Two clickable sport buttons, running/cycling/swimming, each with a tinted icon. Clicks only
 * report a SportType through onFilterSelected and do not change the highlight. The highlight
 * changes when the caller assigns sportFilter, or assigns sports, which also decides which buttons
 * are shown. Both paths end in updateUI, which activates at most one button.
 */
package com.galvimex.andmaraphon.ui.profile.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.sport.SportType
import com.galvimex.andmaraphon.utils.ThemeUtils
import kotlinx.android.synthetic.main.view_statistics_sport_filter.view.*

class StatisticSportFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var onFilterSelected: ((SportType) -> Unit)? = null

    init {
        inflate(context, R.layout.view_statistics_sport_filter, this)
        // The listener runs only if a callback is set before the click; with null, the click is
        // dropped.
        statsFilterRunning.setOnClickListener { onFilterSelected?.invoke(SportType.RUNNING) }
        statsFilterCycling.setOnClickListener { onFilterSelected?.invoke(SportType.CYCLING) }
        statsFilterSwimming.setOnClickListener { onFilterSelected?.invoke(SportType.SWIMMING) }
        // The non-null assertion makes construction throw if the color state list resource cannot
        // be resolved.
        val color = ContextCompat.getColorStateList(context, R.color.profile_statistics_filter_color)!!
        swimmingIcon.setImageDrawable(ThemeUtils.applyTint(context, R.drawable.ic_sport_filter_swimming, color))
        runningIcon.setImageDrawable(ThemeUtils.applyTint(context, R.drawable.ic_sport_filter_running, color))
        cyclingIcon.setImageDrawable(ThemeUtils.applyTint(context, R.drawable.ic_sport_filter_cycling, color))
    }

    var sportFilter: SportType? = null
        set(value) {
            // Assigning the same value again is a no-op. Assigning null stores null but leaves the
            // current highlight as it is.
            if (field != value) {
                field = value
                value?.let { updateUI(it) }
            }
        }

    var sports = listOf<SportFilter>()
        set(value) {
            field = value
            // A sport's button is visible only when the list contains an entry for it, so an empty
            // list hides all three.
            statsFilterRunning.isVisible = value.any { it.sportType == SportType.RUNNING }
            statsFilterSwimming.isVisible = value.any { it.sportType == SportType.SWIMMING }
            statsFilterCycling.isVisible = value.any { it.sportType == SportType.CYCLING }
            // Only the first selected entry counts. If none is selected, null is passed and every
            // button is deactivated.
            updateUI(value.find { it.isSelected }?.sportType)
        }

    // Activation is exclusive; for example, CYCLING activates only the cycling button, and null
    // activates none.
    private fun updateUI(filter: SportType?) {
        statsFilterRunning.isActivated = filter == SportType.RUNNING
        statsFilterSwimming.isActivated = filter == SportType.SWIMMING
        statsFilterCycling.isActivated = filter == SportType.CYCLING
    }
}
