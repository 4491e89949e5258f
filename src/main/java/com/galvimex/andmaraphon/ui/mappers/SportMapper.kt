/*
 * Turns a Sport into a SportFilter for the profile statistics filter. It looks up a label string
 * and an icon drawable from the sport's type and carries the type and the default flag across.
 */
package com.galvimex.andmaraphon.ui.mappers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.sport.Sport
import com.galvimex.andmaraphon.bo.sport.SportType
import com.galvimex.andmaraphon.ui.profile.view.SportFilter

class SportMapper {

    fun mapFrom(sport: Sport): SportFilter {
        return SportFilter(sport.type, mapName(sport.type), mapIcon(sport.type), sport.isDefault)
    }

    @StringRes
    private fun mapName(type: SportType): Int {
        // This when has no else branch, so every SportType value needs a case here and in mapIcon.
        // A new value without one will not compile.
        return when (type) {
            SportType.RUNNING -> R.string.profile_statistic_filter_sport_running
            SportType.SWIMMING -> R.string.profile_statistic_filter_sport_swimming
            SportType.CYCLING -> R.string.profile_statistic_filter_sport_cycling
        }
    }

    @DrawableRes
    private fun mapIcon(type: SportType): Int {
        return when (type) {
            SportType.RUNNING -> R.drawable.ic_sport_filter_running
            SportType.SWIMMING -> R.drawable.ic_sport_filter_swimming
            SportType.CYCLING -> R.drawable.ic_sport_filter_cycling
        }
    }
}
