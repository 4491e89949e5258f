/*
 * The measure a challenge is scored on, or DEFAULT.
 */
package com.galvimex.andmaraphon.bo.challenges

enum class ChallengeCategory {
    DEFAULT,
    DISTANCE,
    TIME,
    ELEVATION
}
