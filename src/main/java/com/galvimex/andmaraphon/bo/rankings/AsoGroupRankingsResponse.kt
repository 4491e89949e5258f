/*
 * Gson model of group rankings: a nullable "rankings" list holding each group's totals and whether
 * the runner is a member.
 */
package com.galvimex.andmaraphon.bo.rankings

import com.google.gson.annotations.SerializedName

class AsoGroupRankingsResponse(
    @SerializedName("rankings") val rankings: List<AsoGroupRankings>?
) {
    /**
     * One group's totals. The numbers and isMember are primitives, so Gson leaves 0 or false when
     * a key is missing.
     */
    class AsoGroupRankings(
        @SerializedName("group_id") val groupId: String?,
        @SerializedName("company_name") val companyName: String?,
        @SerializedName("total_challenges") val totalChallenges: Int,
        @SerializedName("total_badges") val totalBadges: Int,
        @SerializedName("total_activities") val totalActivities: Int,
        @SerializedName("total_distance") val totalDistance: Float,
        @SerializedName("total_elevation") val totalElevation: Float,
        @SerializedName("avg_speed") val avgSpeed: Float,
        @SerializedName("is_member") val isMember: Boolean
    )
}
