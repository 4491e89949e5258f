/*
 * Describes a consent purpose using the JSON key names from its Gson annotations. Per-language
 * texts are nested as Language entries, and Topics stays an untyped JsonArray. The derived flags
 * below are computed from transactionStatus alone.
 */
package com.galvimex.andmaraphon.bo.onetrust

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

data class Purpose(
    @SerializedName("Id")
    val id: String?,
    @SerializedName("Label")
    val label: String?,
    @SerializedName("Status")
    val status: String?,
    @SerializedName("PurposeType")
    val purposeType: String?,
    @SerializedName("ExternalReference")
    val externalReference: String?,
    @SerializedName("DefaultConsentStatus")
    val defaultConsentStatus: String?,
    @SerializedName("TransactionStatus")
    val transactionStatus: String?,
    @SerializedName("Description")
    val description: String?,
    @SerializedName("Languages")
    val languages: List<Language>?,
    @SerializedName("Topics")
    val topics: JsonArray? = null
) {
    data class Language(
        @SerializedName("Name")
        val name: String?,
        @SerializedName("Description")
        val description: String?,
        @SerializedName("Language")
        val language: String?,
        @SerializedName("Default")
        val default: Boolean
    )

    /**
     * Compares against the exact string ACTIVE, so null, an empty value or any other spelling or
     * case gives false.
     */
    val isActive: Boolean
        get() = transactionStatus == "ACTIVE"

    /**
     * Treats null and an empty string alike, so isActive and statusUndefined are both false for
     * any other non-active value.
     */
    val statusUndefined: Boolean
        get() = transactionStatus.isNullOrEmpty()

    // Always null
    val name: String?
        get() = null

}
