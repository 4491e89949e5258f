/*
 * Reasons a runner may be kept out of a challenge: AGE, SEX, SAS, TRIAL_REGISTERED.
 */
package com.galvimex.andmaraphon.bo.challenges

enum class ChallengeUnavailabilityReasonsType {
    AGE,
    SEX,
    SAS,
    TRIAL_REGISTERED
}
