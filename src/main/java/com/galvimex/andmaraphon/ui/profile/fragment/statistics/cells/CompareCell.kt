package com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells

import com.galvimex.andmaraphon.R
import com.galvimex.components.adapter.recycler.data.Cell

/**
 * "Compare" row; a click on it is handled by StatisticViewModel.onCellClick.
 */
class CompareCell : Cell<Unit>("CompareCell", Unit, R.layout.list_item_statistics_compare)
