/*
 * Gson model of a user that fulfils the User contract by turning nullable JSON fields into
 * non-null values: missing strings become empty, a missing badge total becomes zero, and profile
 * visibility comes from the profile type string.
 */
package com.galvimex.andmaraphon.bo.user

import com.google.gson.annotations.SerializedName

data class ASOUser(
        @SerializedName("lastname")
        val lastNameNullable: String?,
        @SerializedName("firstname")
        val firstNameNullable: String?,
        @SerializedName("email")
        private val userEmail: String?,
        @SerializedName("birthdate")
        val birthdate: String?,
        @SerializedName("gender")
        val sex: String?,
        @SerializedName("profile_type")
        val profileType: String?,
        @SerializedName("country")
        val country: String?,
        @SerializedName("bib")
        override val bib: String?,
        @SerializedName("sas")
        override val sas: String?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("total_badge")
        val badges: Int?,
        @SerializedName("avatar_url")
        override val imageUrl: String?,
        @SerializedName("access_token")
        val accessToken: String? = null,
        @SerializedName("is_captain")
        override val isCaptain: Boolean
) : User {

    /**
     * The raw email is private, so callers only ever see this defaulted value.
     */
    override val email get() = userEmail ?: ""

    override val badgesCount get() = badges ?: 0

    /**
     * A missing id yields an empty userId, so several such users would share the same value.
     */
    override val userId: String get() = id ?: ""

    override val firstName get() = firstNameNullable ?: ""

    override val lastName get() = lastNameNullable ?: ""

    override val name get() = super.name

    /**
     * Only the exact string "public" counts; "private", null or any other value reads as not
     * public.
     */
    override val isProfilePublic: Boolean
        get() = profileType == PROFILE_TYPE_PUBLIC

    companion object {
        const val PROFILE_TYPE_PUBLIC = "public"
        const val PROFILE_TYPE_PRIVATE = "private"
    }
}
