/*
 * A badge a runner can earn, tied to a challenge type, with an optional icon and hashtag.
 */
package com.galvimex.andmaraphon.bo.badges

import com.galvimex.andmaraphon.bo.challenges.ChallengeType

interface Trophy {
    val iconUrl: String?
    val id: Long
    val title: String
    val description: String
    val isFinishedByUser: Boolean
    val obtentionDate: Long
    val challengeType: ChallengeType
    val hashTag: String?
}
