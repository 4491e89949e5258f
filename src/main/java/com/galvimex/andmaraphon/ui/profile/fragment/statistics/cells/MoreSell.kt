/*
 * Section cell with no data, keyed by the fixed id "MoreSell". It reuses the height dimension of
 * the devices row with more.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.databinding.ListItemStatisticsMoreBinding
import com.galvimex.components.adapter.recycler.holder.BindableViewHolder

class MoreSell(private val onMoreClicked: () -> Unit) : SectionCell<Unit>(
        "MoreSell",
        Unit,
        R.layout.list_item_statistics_more,
        R.dimen.profile_statistic_item_latest_devices_height_with_more
) {

    /**
     * Hard cast to ListItemStatisticsMoreBinding. Each tap on the more view calls onMoreClicked.
     */
    override fun onBind(holder: BindableViewHolder, position: Int) {
        (holder.bindings as ListItemStatisticsMoreBinding).more.setOnClickListener {
            onMoreClicked()
        }
    }
}
