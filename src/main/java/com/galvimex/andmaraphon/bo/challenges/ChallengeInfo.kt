/*
 * Read-only description of a challenge that is both Serializable and a Trophy. It groups the
 * challenge's status, dates and category, the user's participation, invitation and progress, the
 * remaining goals, the gifts, and the participant and finisher counts.
 */
package com.galvimex.andmaraphon.bo.challenges

import com.galvimex.andmaraphon.bo.badges.Trophy
import com.galvimex.andmaraphon.bo.sport.SportType

import java.io.Serializable

interface ChallengeInfo : Serializable, Trophy {
    val status: ChallengeStatus
    val isUserParticipating: Boolean
    val invitationStatus: InvitationStatus
    val distanceToGoM: Int
    val timeToGoMs: Long
    val total: Double
    val elevationToGoM: Float
    val partnerUrl: String?
    val participants: Int?
    override val challengeType: ChallengeType
    val dateStart: Long
    val dateFinish: Long
    val statistic: ASOChallengeInfo.Completion?
    val challengeUnavailabilityReasons: List<ChallengeUnavailabilityReasonsType?>
    val finisherGift: Gift?
    val winnerGift: Gift?
    val cumulated: Boolean
    val sport: SportType?
    val finishers: Int?
    override val isFinishedByUser: Boolean
    override val iconUrl: String?
    val msRunByUser: Long
    val metersRunByUser: Long
    override val hashTag: String?
    override val id: Long
    override val title: String
    val subtitle: String?
    val challengeCategory: ChallengeCategory
    val type: Type

    val isChallengeUnavailabilityReasonsEmptyOrTrialRegistered: Boolean
}
