/*
 * Wraps a stats response; Gson fills stats from the JSON field "comparison" as an ASOStatistic.
 */
package com.galvimex.andmaraphon.api.aso.response

import com.google.gson.annotations.SerializedName
import com.galvimex.andmaraphon.bo.statistic.ASOStatistic

data class ASOUserStatsResponse(
    @SerializedName("comparison")
    val stats: ASOStatistic
)
