/*
 * Holds one company's subgroup ranking totals, read from snake_case JSON keys. The ranking list
 * may be null, so readers must handle that apart from an empty list.
 */
package com.galvimex.andmaraphon.bo.rankings

import com.google.gson.annotations.SerializedName

class AsoIndividualSubgroupRankings(
    @SerializedName("company_name") val companyName: String,
    @SerializedName("is_member") val isMember: Boolean,
    @SerializedName("total_badges") val totalBadges: Int,
    @SerializedName("total_challenges") val totalChallenges: Int,
    @SerializedName("ranking") val rankings: List<AsoIndividualRankings>?
) {

}
