/*
 * Wraps a payload of any type with the optional time and sport filters, so both filters travel
 * together with it.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics

import com.galvimex.andmaraphon.bo.sport.SportType
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TimeFilter

data class CompareWithFiltersData<T>(
    val data: T,
    val timeFilter: TimeFilter?,
    val sportFilter: SportType?
)
