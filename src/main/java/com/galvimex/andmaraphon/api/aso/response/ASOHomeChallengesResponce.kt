/*
 * Holds the three challenge lists of the home reply, keyed ongoing, futur and past.
 */
package com.galvimex.andmaraphon.api.aso.response

import com.google.gson.annotations.SerializedName
import com.galvimex.andmaraphon.bo.challenges.ASOChallengeInfo

/**
 * Every parameter has a default, so a missing key leaves that list empty.
 */
data class ASOHomeChallengesResponce(
        @SerializedName("ongoing") val ongoingChallenges: List<ASOChallengeInfo> = emptyList(),
        @SerializedName("futur") val futureChallenges: List<ASOChallengeInfo> = emptyList(),
        @SerializedName("past") val lastChallenges: List<ASOChallengeInfo> = emptyList()
)
