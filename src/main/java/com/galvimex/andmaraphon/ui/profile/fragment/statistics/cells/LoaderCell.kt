package com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells

import com.galvimex.andmaraphon.R
import com.galvimex.components.adapter.recycler.data.Cell

/**
 * Progress row appended at the end of a list while more pages are expected.
 */
class LoaderCell : Cell<Unit>("LoaderCell", Unit, R.layout.list_item_loader)
