package com.galvimex.andmaraphon.ui.profile.fragment.rankings

/**
 * The value rankings are sorted by (descending).
 */
enum class ProfileRankingsFilter {
    TOTAL_CHALLENGES,
    TOTAL_BADGES,
    TOTAL_ACTIVITIES,
    TOTAL_DISTANCE,
    TOTAL_ELEVATION,
    AVERAGE_SPEED
}
