/*
 * Immutable holder that pairs a CompareType with its title string resource, an optional
 * StatisticFilter value and an analytics event name.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics

import androidx.annotation.StringRes

class StatisticsCompareOptions(val type: CompareType,
                               @StringRes val titleResId: Int,
                               @StatisticFilter val filter: String?,
                               val analyticEvent: String)
