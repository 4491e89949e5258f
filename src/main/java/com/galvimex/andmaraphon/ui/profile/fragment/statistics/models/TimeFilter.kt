package com.galvimex.andmaraphon.ui.profile.fragment.statistics.models

/**
 * Period of the statistics: everything, the last week or the last month. Passed as a Serializable
 * extra, so the names must stay stable.
 */
enum class TimeFilter {
    ALL,
    WEEK,
    MONTH
}
