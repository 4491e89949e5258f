package com.galvimex.andmaraphon.ui.profile.fragment.rankings

/**
 * Which ranking the rankings tab lists: runners of my group, groups, or all runners.
 */
enum class ProfileRankingType {
    INDIVIDUAL_IN_GROUP,
    GROUP,
    INDIVIDUAL
}
