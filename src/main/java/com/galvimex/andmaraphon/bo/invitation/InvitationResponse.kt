/*
 * Gson-mapped pair of Invitation lists, one received and one sent, Serializable as a whole.
 */
package com.galvimex.andmaraphon.bo.invitation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class InvitationResponse(
    @SerializedName("invitations_received")
    val received: List<Invitation>,
    @SerializedName("invitations_sent")
    val sent: List<Invitation>
) : Serializable
