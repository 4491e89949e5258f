/*
 * Describes a sport app by id, name, client id, image and redirect URL. Identity rests on id
 * alone, so two instances with the same id are equal and hash alike, whatever their other fields
 * hold.
 */
package com.galvimex.andmaraphon.bo.sportapps

open class SportApp(
    val id: String,
    val name: String,
    val clientId: String,
    val imageUrl: String,
    val redirectUrl: String
) {
    companion object {
        const val FITBIT_ID: String = "fitbit"
        const val STRAVA_ID: String = "strava"
        const val GARMIN_HEALTH_ID: String = "garmin_health"
        const val RUNKEEPER_ID: String = "runkeeper"
        const val POLAR_ID: String = "polar"
        const val SUUNTO_ID: String = "suunto"

        /**
         * Collects the six id constants above into one set.
         */
        val KNOWN_IDS: Set<String> = setOf(
            FITBIT_ID,
            STRAVA_ID,
            GARMIN_HEALTH_ID,
            RUNKEEPER_ID,
            POLAR_ID,
            SUUNTO_ID
        )
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Subclasses pass this check, so a GarminHealthSportApp equals a plain SportApp with the
        // same id.
        if (other !is SportApp) {
            return false
        }
        return id == other.id
    }
}
