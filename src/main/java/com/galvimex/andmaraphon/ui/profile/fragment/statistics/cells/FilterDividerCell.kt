package com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells

import com.galvimex.andmaraphon.R
import com.galvimex.components.adapter.recycler.data.Cell

/**
 * Divider row between the sport filter and the time filter.
 */
class FilterDividerCell : Cell<Unit>("FilterDividerCell", Unit, R.layout.list_item_statistics_filter_divider)
