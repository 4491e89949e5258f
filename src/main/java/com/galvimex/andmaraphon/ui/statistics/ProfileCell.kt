/*
 * Wraps ProfileItem as a recycler cell with a fixed id and the names comparison layout.
 */
package com.galvimex.andmaraphon.ui.statistics

import com.galvimex.andmaraphon.R
import com.galvimex.components.adapter.recycler.data.Cell

internal class ProfileCell(
    data: ProfileItem
) : Cell<ProfileItem>("user_profiles", data, R.layout.item_stats_comparison_names)
