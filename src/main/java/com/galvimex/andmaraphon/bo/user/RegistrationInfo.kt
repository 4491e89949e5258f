/*
 * Gson-mapped record of one event registration, with all fields nullable.
 */
package com.galvimex.andmaraphon.bo.user

import com.google.gson.annotations.SerializedName

data class RegistrationInfo(
    @SerializedName("event") val event: String?,
    @SerializedName("category") val category: String?,
    @SerializedName("priceType") val priceType: String?,
    @SerializedName("assetId") val assetId: String?,
    @SerializedName("bibNumber") val bib: String?
)
