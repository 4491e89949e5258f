/*
 * Gson model of a sport-app authorization reply: an id, a synchronized flag and an optional nested
 * error carrying only a status code.
 */
package com.galvimex.andmaraphon.bo.user

import com.google.gson.annotations.SerializedName

data class ASOSportAppAuthResponse(
        @SerializedName("id")
        val id: Long?,

        @SerializedName("synchronized")
        val synchronized: Boolean?,

        @SerializedName("error")
        val error: SyncError?) {
    data class SyncError(
            @SerializedName("statusCode")
            val statusCode: Int?)
}
