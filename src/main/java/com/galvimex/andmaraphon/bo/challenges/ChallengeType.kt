/*
 * Enumerates challenge kinds; ChallengeInfo exposes one through its Trophy challengeType override.
 */
package com.galvimex.andmaraphon.bo.challenges

enum class ChallengeType {
    CHALLENGE,

    AUTO,

    DUO_CHALLENGE,

    CARITATIVE_CHALLENGE;
}
