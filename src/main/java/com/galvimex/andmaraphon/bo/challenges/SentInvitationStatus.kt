/*
 * Target of Invitation.getInvitationStatus; NONE covers any status string it does not recognise.
 */
package com.galvimex.andmaraphon.bo.challenges

enum class SentInvitationStatus {
    WAITING, REFUSED, EXPIRED, NONE
}
