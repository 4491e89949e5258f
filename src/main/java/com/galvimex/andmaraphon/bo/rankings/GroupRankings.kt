/*
 * Joins a group's identity from EnterpriseGroup with its totals from Rankable, plus a membership
 * flag; data-class equality compares that flag too.
 */
package com.galvimex.andmaraphon.bo.rankings

data class GroupRankings(
    override val groupId: String,
    override val name: String,
    override val totalChallenges: Int,
    override val totalBadges: Int,
    override val totalActivities: Int,
    override val totalDistance: Float,
    override val totalElevation: Float,
    override val averageSpeed: Float,
    val isMember: Boolean
) : EnterpriseGroup, Rankable
