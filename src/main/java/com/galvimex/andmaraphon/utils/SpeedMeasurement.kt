/*
 * Only the exact string "measurementSpeed" gives SPEED; every other value falls back to PACE.
 */
package com.galvimex.andmaraphon.utils

enum class SpeedMeasurement {
    SPEED,
    PACE;

    companion object {

        fun fromString(str: String) = if (str == "measurementSpeed") SPEED else PACE

    }
}
