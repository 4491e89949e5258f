/*
 * Wraps hexagon chart data as a recycler cell with a fixed id and the stats hexagon item layout.
 */
package com.galvimex.andmaraphon.ui.statistics

import com.galvimex.andmaraphon.R
import com.galvimex.components.adapter.recycler.data.Cell

internal class HexagonCell(data: HexagonView.HexagonData) : Cell<HexagonView.HexagonData>("HexagonCell", data, R.layout.item_stats_hexagon)
