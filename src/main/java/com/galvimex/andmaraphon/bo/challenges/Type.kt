/*
 * Enumerates the three values ChallengeInfo exposes through type, kept apart from ChallengeType.
 */
package com.galvimex.andmaraphon.bo.challenges

enum class Type {
    DUO,
    CARITATIVE,
    CHALLENGE
}
