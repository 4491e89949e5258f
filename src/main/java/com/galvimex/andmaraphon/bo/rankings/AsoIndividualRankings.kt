/*
 * Gson model of one runner in a ranking: identity, avatar, captain flag, group id and optional
 * stats.
 */
package com.galvimex.andmaraphon.bo.rankings

import com.google.gson.annotations.SerializedName

class AsoIndividualRankings(
    @SerializedName("id") val id: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("avatar_url") val avatarUrl: String?,
    @SerializedName("firstname") val firstname: String?,
    @SerializedName("is_captain") val isCaptain: Boolean,
    @SerializedName("group_id") val groupId: String?,
    @SerializedName("stats") val stats: Stats?
) {
    /**
     * Every stat here is nullable, so a missing key reads as null rather than 0, unlike the group
     * rankings; the caller must choose a default.
     */
    class Stats(
        @SerializedName("total_challenges") val totalChallenges: Int?,
        @SerializedName("total_badges") val totalBadges: Int?,
        @SerializedName("total_activities") val totalActivities: Int?,
        @SerializedName("total_distance") val totalDistance: Float?,
        @SerializedName("total_elevation") val totalElevation: Float?,
        @SerializedName("avg_speed") val avgSpeed: Float?
    )
}
