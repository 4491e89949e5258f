/*
 * Wraps PhotosItem as a recycler cell with a fixed id and the photos comparison layout.
 */
package com.galvimex.andmaraphon.ui.statistics

import com.galvimex.andmaraphon.R
import com.galvimex.components.adapter.recycler.data.Cell

internal class PhotosCell(
    data: PhotosItem
) : Cell<PhotosItem>("photos_item", data, R.layout.item_stats_comparison_photos)
