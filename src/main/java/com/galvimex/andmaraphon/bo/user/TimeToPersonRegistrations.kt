/*
 * Gson-mapped person record with name, gender, date of birth and nested registrations, every field
 * defaulting to null.
 */
package com.galvimex.andmaraphon.bo.user

import com.google.gson.annotations.SerializedName

data class TimeToPersonRegistrations(
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("dob") val dob: String? = null,
    @SerializedName("registrationInfoList") val registrations: List<RegistrationInfo>? = null
)
