/*
 * Gson-mapped user info that keeps the raw nullable birthdate and gender private and exposes them
 * as non-null strings.
 */
package com.galvimex.andmaraphon.bo.user

import com.google.gson.annotations.SerializedName

data class TimeToUserInfo(
    @SerializedName("timeto_id") private val timetoId: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("birthdate") private val birthdateNullable: String? = null,
    @SerializedName("gender") private val genderNullable: String? = null
) {

    /**
     * Gives an empty string when the JSON held null for birthdate.
     */
    val birthdate: String
        get() = birthdateNullable.orEmpty()

    /**
     * Follows the same null-to-empty rule as birthdate.
     */
    val gender: String
        get() = genderNullable.orEmpty()
}
