/*
 * Pairs a rankings filter with the string resource used as its title.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.rankings

data class ProfileFilterViewState(
    val filter: ProfileRankingsFilter,
    val titleResId: Int
)
