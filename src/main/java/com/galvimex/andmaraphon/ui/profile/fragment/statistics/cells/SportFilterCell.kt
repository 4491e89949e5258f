/*
 * Plain Cell with the fixed id "SportFilter" that holds the list of SportFilter items. Because it
 * is not a SectionCell, it adds nothing to the section background height.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.sport.SportType
import com.galvimex.andmaraphon.databinding.ListItemStatisticsSportFilterBinding
import com.galvimex.andmaraphon.ui.profile.view.SportFilter
import com.galvimex.components.adapter.recycler.data.Cell
import com.galvimex.components.adapter.recycler.holder.BindableViewHolder

class SportFilterCell(sportsFilters: List<SportFilter>,
                      private val onFilterSelected: (SportType) -> Unit) : Cell<List<SportFilter>>(
        "SportFilter", sportsFilters, R.layout.list_item_statistics_sport_filter
) {
    /**
     * Only the selection callback is handed to the SportFilter view here. A selection reports its
     * SportType through onFilterSelected.
     */
    override fun onBind(holder: BindableViewHolder, position: Int) {
        (holder.bindings as ListItemStatisticsSportFilterBinding).sportFilter.onFilterSelected = onFilterSelected
    }
}
