/*
 * Section cell for a device row with a "more" control and a taller height dimension. It accepts
 * null data.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.databinding.ListItemStatisticsLatestDevicesWithMoreBinding
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TrackerLastSyncedDateViewState
import com.galvimex.components.adapter.recycler.holder.BindableViewHolder

class LatestDevicesWithMoreCell(data: TrackerLastSyncedDateViewState?,
                                private val onMoreClicked: () -> Unit) : SectionCell<TrackerLastSyncedDateViewState?>(
        data?.lastSyncedText ?: "more_cell",
        data,
        R.layout.list_item_statistics_latest_devices_with_more,
        R.dimen.profile_statistic_item_latest_devices_height_with_more
) {

    /**
     * Safe cast: if the bindings are of another type, no listener is set and nothing fails.
     */
    override fun onBind(holder: BindableViewHolder, position: Int) {
        ((holder.bindings as? ListItemStatisticsLatestDevicesWithMoreBinding)?.more)?.setOnClickListener {
            onMoreClicked()
        }
    }
}
