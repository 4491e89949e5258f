/*
 * Holds one friend request read from JSON by Gson, linking sender and target both by id and as
 * nested ASOUser objects; the status string decides whether it is pending.
 */
package com.galvimex.andmaraphon.bo.user

import com.google.gson.annotations.SerializedName

data class ASOPendingFriend(
        @SerializedName("status")
        val status: String?,

        @SerializedName("create_at")
        val createAt: String?,

        @SerializedName("sender_id")
        val senderId: Long?,

        @SerializedName("target_id")
        val targetId: Long?,

        @SerializedName("id")
        val id: Long?,

        @SerializedName("sender")
        val sender: ASOUser?,

        @SerializedName("target")
        val target: ASOUser?
) {
    companion object {
        val STATUS_PENDING = "pending"
    }

    /**
     * A null or differently cased status gives false, because this is exact string equality.
     */
    fun isPending(): Boolean = status == STATUS_PENDING
}
