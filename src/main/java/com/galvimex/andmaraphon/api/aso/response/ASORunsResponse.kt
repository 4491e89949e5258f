/*
 * Wraps the runs list of a getRuns reply; a missing runs key reads as null.
 */
package com.galvimex.andmaraphon.api.aso.response

import com.google.gson.annotations.SerializedName
import com.galvimex.andmaraphon.bo.statistic.ASOActivityDetail

data class ASORunsResponse(@SerializedName("runs") val runs: List<ASOActivityDetail>?)
