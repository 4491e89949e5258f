/*
 * Gson-mapped, Serializable invitation to a challenge that links sender and target ids and may
 * embed either user. getUser returns whichever embedded user is present. getInvitationStatus turns
 * the raw status text into a SentInvitationStatus by comparing it with the companion constants.
 */
package com.galvimex.andmaraphon.bo.invitation

import com.google.gson.annotations.SerializedName
import com.galvimex.andmaraphon.bo.challenges.SentInvitationStatus
import com.galvimex.andmaraphon.bo.user.InvitationUser

import java.io.Serializable

data class Invitation(
    @SerializedName("status")
    val status: String,
    @SerializedName("expiration_date")
    val expirationDate: String,
    @SerializedName("collectiv_id")
    val collectiveId: Long,
    @SerializedName("sender_id")
    val senderId: Long,
    @SerializedName("target_id")
    val targetId: Long,
    @SerializedName("id")
    val id: Long,
    @SerializedName("challenge_id")
    val challengeId: Long,
    @SerializedName("target")
    val target: InvitationUser? = null,
    @SerializedName("sender")
    val sender: InvitationUser? = null
) : Serializable {
    companion object {
        const val INVITATION_STATUS_WAITING = "pending"
        const val INVITATION_STATUS_REFUSED = "refused"
        const val INVITATION_STATUS_EXPIRED = "expired"
    }

    /**
     * Prefers target and falls back to sender only when target is null; returns null when both are
     * absent.
     */
    fun getUser(): InvitationUser? {
        return target ?: sender
    }

    /**
     * Exact, case-sensitive match: "pending" yields WAITING, while "Pending" or any unknown text
     * yields NONE.
     */
    fun getInvitationStatus() = when (status) {
        INVITATION_STATUS_WAITING -> SentInvitationStatus.WAITING
        INVITATION_STATUS_REFUSED -> SentInvitationStatus.REFUSED
        INVITATION_STATUS_EXPIRED -> SentInvitationStatus.EXPIRED
        else -> SentInvitationStatus.NONE
    }
}
