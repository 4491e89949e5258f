/*
 * Reads a statistics comparison payload into two holders, one per side, each exposing its
 * statistics and a user built from its profile fields; alternate JSON keys let the same classes
 * read group as well as individual data.
 */
package com.galvimex.andmaraphon.bo.statistic

import com.google.gson.annotations.SerializedName
import com.galvimex.andmaraphon.bo.user.ASOUser
import com.galvimex.andmaraphon.bo.user.User

/**
 * Either side may be absent, so both holders are nullable; "group" fills the same slot as "me",
 * and "other_group" the same as "other".
 */
data class ASOStatsResponse(
    @SerializedName(value = "me", alternate = ["group"]) val myStats: ASOStatsHolder?,
    @SerializedName(value = "other", alternate = ["other_group"]) val otherStats: ASOStatsHolder?
) {
    data class ASOStatsHolder(
        @SerializedName(value = "stats", alternate = ["completion"])
        override val stats: ASOStatistic? = null,
        @SerializedName("avatar_url")
        val imageUrl: String? = null,
        @SerializedName("firstname")
        private val firstName: String? = null,
        @SerializedName("lastname")
        private val lastName: String? = null,
        @SerializedName("email")
        private val email: String? = null,
        @SerializedName("birthdate")
        private val birthdate: String? = null,
        @SerializedName("gender")
        private val sex: String? = null,
        @SerializedName("profile_type")
        private val profileType: String? = null,
        @SerializedName("country")
        private val country: String? = null,
        @SerializedName("bib")
        private val bib: String? = null,
        @SerializedName("sas")
        private val sas: String? = null,
        @SerializedName("id")
        private val id: String? = null,
        @SerializedName("total_badge")
        private val badges: Int? = null,
        @SerializedName("is_captain")
        private val isUserCaptain: Boolean = false

    ) : StatsHolder {

        /**
         * Built once, on first access, from the private profile fields; arguments are positional,
         * so lastName must stay before firstName to match ASOUser's order, with only the captain
         * flag passed by name.
         */
        override val user: User by lazy {
            ASOUser(
                lastName,
                firstName,
                email,
                birthdate,
                sex,
                profileType,
                country,
                bib,
                sas,
                id,
                badges,
                imageUrl,
                isCaptain = isUserCaptain
            )
        }
    }
}
