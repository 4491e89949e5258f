/*
 * Holds one group's display-ready ranking row, with rank and result already formatted as strings.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.rankings

data class ProfileRankingsGroupRankingsViewState(
    val groupId: String,
    val name: String,
    val isUserGroup: Boolean,
    val rank: String,
    val result: String
)
