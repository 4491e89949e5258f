package com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells

import com.galvimex.andmaraphon.R

/**
 * Legend above the activity rows. It is part of the decorated statistics block, so its height
 * dimen must equal the rendered row height.
 */
class ActivityLegendCell : SectionCell<Unit>(
        "ActivityLegendCell",
        Unit,
        R.layout.list_item_statistics_activity_legend,
        R.dimen.profile_statistic_item_activity_legend_height
)
