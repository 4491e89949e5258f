/*
 * Turns an individual rankings row into a recycler cell keyed by its id, and passes taps on its
 * compare button to the caller's callback with that id.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.rankings.cells

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.databinding.ListItemProfileRankingsIndividualBinding
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsIndividualRankingsViewState
import com.galvimex.components.adapter.recycler.data.Cell
import com.galvimex.components.adapter.recycler.holder.BindableViewHolder

class IndividualRankingCell(data: ProfileRankingsIndividualRankingsViewState, private val compareClick: (String) -> Unit) :
    Cell<ProfileRankingsIndividualRankingsViewState>(
        id = data.id,
        data = data,
        layoutId = R.layout.list_item_profile_rankings_individual
    ) {

    /**
     * Casts the holder's bindings to the individual row binding; if the holder was built from
     * another layout, the cast throws ClassCastException.
     */
    override fun onBind(holder: BindableViewHolder, position: Int) {
        (holder.bindings as ListItemProfileRankingsIndividualBinding).compareButton.setOnClickListener {
            // Sends the row id, which is also the cell id, so the caller can tell which entry to
            // compare.
            compareClick.invoke(data.id)
        }
    }
}
