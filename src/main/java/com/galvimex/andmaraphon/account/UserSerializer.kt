/*
 * Converts a User to and from a JSON string with Gson, by way of a private class whose fields
 * carry the JSON keys. serialize copies the User properties listed below into that class, and
 * deserialize returns an instance of it as the User.
 */
package com.galvimex.andmaraphon.account

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.galvimex.andmaraphon.bo.user.User

class UserSerializer {

    fun serialize(user: User): String {
        return gson.toJson(InnerUser(user))
    }

    fun deserialize(str: String): User {
        return gson.fromJson(str, InnerUser::class.java)
    }

    private val gson = Gson()

    /**
     * The SerializedName keys form the stored format, so renaming one makes strings saved earlier
     * lose that field when read back.
     */
    private class InnerUser(
        @SerializedName("id")
        override val userId: String,
        @SerializedName("first_name")
        override val firstName: String,
        @SerializedName("last_name")
        override val lastName: String,
        @SerializedName("email")
        override val email: String,
        @SerializedName("image_url")
        override val imageUrl: String?,
        @SerializedName("badges_count")
        override val badgesCount: Int,
        @SerializedName("is_profile_public")
        override val isProfilePublic: Boolean,
        @SerializedName("bib")
        override val bib: String?,
        @SerializedName("sas")
        override val sas: String?,
        @SerializedName("is_captain")
        override val isCaptain: Boolean
    ) :
        User {

        // Copies from any User implementation so Gson sees only these annotated fields.
        constructor(user: User) : this(
            userId = user.userId,
            firstName = user.firstName,
            lastName = user.lastName,
            email = user.email,
            imageUrl = user.imageUrl,
            badgesCount = user.badgesCount,
            isProfilePublic = user.isProfilePublic,
            bib = user.bib,
            sas = user.sas,
            isCaptain = user.isCaptain
        )
    }
}
