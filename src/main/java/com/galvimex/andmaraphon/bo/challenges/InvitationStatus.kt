/*
 * Enumerates the four invitation states ChallengeInfo reports through its invitationStatus
 * property.
 */
package com.galvimex.andmaraphon.bo.challenges

enum class InvitationStatus {
    NO_INVITATION,
    RECEIVED,
    SENT,
    SENT_RECEIVED
}
