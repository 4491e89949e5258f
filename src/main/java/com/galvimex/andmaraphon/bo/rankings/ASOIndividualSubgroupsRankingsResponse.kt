/*
 * Gson wrapper of the "group" object, which is null when the key is absent.
 */
package com.galvimex.andmaraphon.bo.rankings

import com.google.gson.annotations.SerializedName

class ASOIndividualSubgroupsRankingsResponse(
    @SerializedName("group") val group: AsoIndividualSubgroupRankings?
)
