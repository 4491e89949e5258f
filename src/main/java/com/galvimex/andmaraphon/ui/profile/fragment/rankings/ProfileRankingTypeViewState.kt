/*
 * Pairs a ranking type with the string resource shown as its label.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.rankings

class ProfileRankingTypeViewState(
    val type: ProfileRankingType,
    val labelResId: Int
)
