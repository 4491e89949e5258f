/*
 * Wraps an individual ranking row as a recycler cell keyed by its id.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.rankings.cells

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsIndividualRankingsViewState
import com.galvimex.components.adapter.recycler.data.Cell

/**
 * Unlike IndividualRankingCell it overrides no onBind, so nothing reacts to a compare tap in this
 * row.
 */
class CurrentUserIndividualRankingCell(data: ProfileRankingsIndividualRankingsViewState) :
    Cell<ProfileRankingsIndividualRankingsViewState>(
        id = data.id,
        data = data,
        layoutId = R.layout.list_item_profile_rankings_individual_me
    )
