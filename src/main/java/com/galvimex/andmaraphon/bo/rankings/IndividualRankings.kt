/*
 * Carries one person's ranking totals through Rankable beside nullable profile fields. groupId may
 * be null, and data-class equality compares all twelve properties.
 */
package com.galvimex.andmaraphon.bo.rankings

data class IndividualRankings(
    val id: String?,
    val email: String?,
    val avatarUrl: String?,
    val firstname: String?,
    val isCaptain: Boolean,
    val groupId: String?,
    override val totalChallenges: Int,
    override val totalBadges: Int,
    override val totalActivities: Int,
    override val totalDistance: Float,
    override val totalElevation: Float,
    override val averageSpeed: Float
) : Rankable
