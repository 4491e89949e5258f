/*
 * Wraps a group rankings row as a recycler cell keyed by groupId, drawn with the group member
 * layout.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.rankings.cells

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsGroupRankingsViewState
import com.galvimex.components.adapter.recycler.data.Cell

/**
 * Overrides no onBind, so this cell sets no click handler.
 */
class UserGroupRankingCell(data: ProfileRankingsGroupRankingsViewState) :
    Cell<ProfileRankingsGroupRankingsViewState>(
        id = data.groupId,
        data = data,
        layoutId = R.layout.list_item_profile_rankings_group_member
    )
