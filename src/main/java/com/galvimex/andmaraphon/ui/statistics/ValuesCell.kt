/*
 * Wraps a ValuesItem as a list cell keyed by its name, using the comparison values row layout.
 */
package com.galvimex.andmaraphon.ui.statistics

import com.galvimex.andmaraphon.R
import com.galvimex.components.adapter.recycler.data.Cell

class ValuesCell(data: ValuesItem) : Cell<ValuesItem>(
    data.name,
    data,
    R.layout.item_stats_comparison_values
)
