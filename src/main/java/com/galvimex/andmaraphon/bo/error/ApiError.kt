/*
 * Gson-mapped API error with a nullable string code and an integer status code, plus companion
 * constants to compare them against.
 */
package com.galvimex.andmaraphon.bo.error

import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName("code")
    val code: String?,
    @SerializedName("statusCode")
    val statusCode: Int
) {
    companion object {
        const val ERROR_INVALIDE_COMPANY_CODE = "E03"
        const val ERROR_WRONG_CREDENTIALS_CODE = "E06"
        const val ERROR_EMAIL_IN_USE_CODE = "E08"
        const val ALREADY_INVITED_CODE = "E09"
        /**
         * These are plain strings, so only the exact text matches, including the zero in
         * three-digit forms such as E014.
         */
        const val MAX_SIZE_REACHED_CODE = "E014"
        const val ALREADY_REGISTERED_CODE = "E015"
        const val WRONG_TARGET_CODE = "E013"
        const val ALREADY_PARTICIPATE_CODE = "E011"
        const val INVITATION_EXPIRED_CODE = "E021"
        /**
         * An Int, matching the type of statusCode rather than code.
         */
        const val BAD_REQUEST_CODE = 400
    }
}
