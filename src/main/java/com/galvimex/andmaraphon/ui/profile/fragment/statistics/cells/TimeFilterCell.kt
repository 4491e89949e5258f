/*
 * Plain Cell with the fixed id "TimeFilter" for the chosen TimeFilter. Because it is not a
 * SectionCell, it is left out of the section background.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.databinding.ListItemStatisticsTimeFilterBinding
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TimeFilter
import com.galvimex.components.adapter.recycler.data.Cell
import com.galvimex.components.adapter.recycler.holder.BindableViewHolder

class TimeFilterCell(filter: TimeFilter, private val onFilterSelected: (TimeFilter) -> Unit) : Cell<TimeFilter>(
        "TimeFilter", filter, R.layout.list_item_statistics_time_filter
) {

    /**
     * Hard cast. The filter view reports each newly chosen TimeFilter through onFilterSelected.
     */
    override fun onBind(holder: BindableViewHolder, position: Int) {
        (holder.bindings as ListItemStatisticsTimeFilterBinding).filter.onFilterSelected = onFilterSelected
    }
}
