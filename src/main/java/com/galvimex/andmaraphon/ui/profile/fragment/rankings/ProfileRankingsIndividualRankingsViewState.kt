/*
 * Holds one individual rankings row; rank and result are kept as strings, and avatarUrl may be
 * null.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.rankings

data class ProfileRankingsIndividualRankingsViewState(
    val id: String,
    val name: String,
    val isCaptain: Boolean,
    val avatarUrl: String?,
    val rank: String,
    val result: String,
)
