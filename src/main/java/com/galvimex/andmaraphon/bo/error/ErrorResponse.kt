/*
 * Gson wrapper for an error body; error stays null when the payload has no such object.
 */
package com.galvimex.andmaraphon.bo.error

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("error")
    val error: ApiError?
)
