/*
 * Builds the sport list once, at construction, from string resources. The configured default name
 * and each available-sport name are mapped to SportType, and each Sport is flagged when its type
 * equals the default. An unrecognised name throws IllegalStateException out of the constructor.
 */
package com.galvimex.andmaraphon.repository

import android.content.Context
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.sport.Sport
import com.galvimex.andmaraphon.bo.sport.SportType

class SportRepository(private val context: Context) {

    private val defaultSport: SportType
    private val sports: List<Sport>

    init {
        defaultSport = mapSport(context.getString(R.string.sport_config_default_sport))
        sports = context.resources
            .getStringArray(R.array.sport_config_available_sports)
            .map { mapSport(it) }
            .map { Sport(it, it == defaultSport) }
    }

    val defaultSportType get() = defaultSport
    val availableSports get() = sports

    /**
     * Matching is exact and case-sensitive, so "Running" throws.
     */
    private fun mapSport(sport: String): SportType =
        when (sport) {
            "swimming" -> SportType.SWIMMING
            "cycling" -> SportType.CYCLING
            "running" -> SportType.RUNNING
            else -> throw IllegalStateException("Unknown sport $sport, check sport_config.xml file.")
        }
}
