/*
 * Where a challenge stands in time: running now, not started yet, or ended.
 */
package com.galvimex.andmaraphon.bo.challenges

enum class ChallengeStatus {
    ONGOING,
    UPCOMING,
    FINISHED
}
