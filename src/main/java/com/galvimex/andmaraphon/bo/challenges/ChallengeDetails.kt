package com.galvimex.andmaraphon.bo.challenges

/**
 * A challenge with the content of its detail screen.
 */
interface ChallengeDetails : ChallengeInfo {
    val mediaType: MediaType
    val mediaUrl: String?
}
