/*
 * Turns a group rankings row into a recycler cell keyed by groupId, and passes taps on its compare
 * button to the caller's callback with that group id.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.rankings.cells

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.databinding.ListItemProfileRankingsGroupBinding
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsGroupRankingsViewState
import com.galvimex.components.adapter.recycler.data.Cell
import com.galvimex.components.adapter.recycler.holder.BindableViewHolder

class GroupRankingCell(data: ProfileRankingsGroupRankingsViewState, private val compareClick: (String) -> Unit) :
    Cell<ProfileRankingsGroupRankingsViewState>(
        id = data.groupId,
        data = data,
        layoutId = R.layout.list_item_profile_rankings_group
    ) {

    /**
     * Casts the holder's bindings to the group row binding; if the holder was built from another
     * layout, the cast throws ClassCastException.
     */
    override fun onBind(holder: BindableViewHolder, position: Int) {
        (holder.bindings as ListItemProfileRankingsGroupBinding).compareButton.setOnClickListener {
            // Sends groupId, the same value used as this cell's id, so the callback can match the
            // tap to the row.
            compareClick.invoke(data.groupId)
        }
    }
}
