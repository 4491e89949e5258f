/*
 * Cell that also carries a dimension resource height, which StatisticsSectionDecoration sums to
 * size its background.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells

import androidx.annotation.DimenRes
import com.galvimex.components.adapter.recycler.data.Cell

open class SectionCell<T>(uniqueId: String, data: T, layoutId: Int, @DimenRes val height: Int)
    : Cell<T>(uniqueId, data, layoutId)
