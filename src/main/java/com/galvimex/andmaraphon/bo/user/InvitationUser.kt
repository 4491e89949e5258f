/*
 * Presents a friend to be invited through the User contract, passing its non-null JSON fields
 * straight through and fixing the rest: zero badges, never captain, empty sas and bib, and a
 * profile always reported as not public.
 */
package com.galvimex.andmaraphon.bo.user

import com.google.gson.annotations.SerializedName

/**
 * A Friend which will be invited
 */
data class InvitationUser(
        @SerializedName("lastname")
        val invitationUserLastName: String,
        @SerializedName("firstname")
        val invitationUserFirstName: String,
        @SerializedName("email")
        private val invitationUserUserEmail: String,
        @SerializedName("id")
        val invitationUserId: String,
        @SerializedName("avatar_url")
        val invitationUserImageUrl: String
) : User {

    /**
     * These fixed values are the same for every invitation, whatever the JSON holds.
     */
    override val badgesCount get() = 0

    override val isCaptain get() = false

    override val sas get() = ""

    override val bib get() = ""

    override val userId: String get() = invitationUserId

    override val firstName get() = invitationUserFirstName

    override val lastName get() = invitationUserLastName

    override val imageUrl get() = invitationUserImageUrl

    override val email get() = invitationUserUserEmail

    override val name get() = super.name

    override val isProfilePublic: Boolean
        get() = false
}
