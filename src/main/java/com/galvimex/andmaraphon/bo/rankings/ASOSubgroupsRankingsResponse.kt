/*
 * Gson wrapper of the "runners" rankings list, which is null when the key is absent.
 */
package com.galvimex.andmaraphon.bo.rankings

import com.google.gson.annotations.SerializedName

class ASOSubgroupsRankingsResponse(
    @SerializedName("runners") val runners: List<AsoIndividualRankings>?
)
