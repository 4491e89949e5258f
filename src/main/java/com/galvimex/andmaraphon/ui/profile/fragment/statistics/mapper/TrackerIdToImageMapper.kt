/*
 * Picks the monochrome drawable for a tracker id string.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics.mapper

import com.galvimex.andmaraphon.R

class TrackerIdToImageMapper {

    /**
     * Matching is exact and case-sensitive, so "Strava", an empty string or any unlisted id gets
     * the empty tracker icon.
     */
    fun map(type: String): Int {
        return when (type) {
            "fitbit"         -> R.drawable.ic_tracker_mono_fitbit
            "strava"         -> R.drawable.ic_tracker_mono_strava
            "suunto"         -> R.drawable.ic_tracker_mono_suunto
            "runkeeper"      -> R.drawable.ic_tracker_mono_runkeeper
            "garmin_health"  -> R.drawable.ic_tracker_mono_garmin
            "polar"          -> R.drawable.ic_tracker_mono_polar
            else             -> R.drawable.ic_tracker_mono_empty
        }
    }
}
