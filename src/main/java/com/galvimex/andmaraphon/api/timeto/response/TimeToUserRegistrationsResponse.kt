package com.galvimex.andmaraphon.api.timeto.response

import com.galvimex.andmaraphon.bo.user.TimeToPersonRegistrations
import com.galvimex.andmaraphon.bo.user.UserResult

/**
 * A person's registrations with the HTTP status they came with; data is null for 204 or 404.
 */
data class TimeToUserRegistrationsResponse(
    val data: TimeToPersonRegistrations?,
    val statusCode: Int
)

fun TimeToUserRegistrationsResponse.getUserResult(): UserResult {
    return when {
        // Registration data takes precedence over the status code. An empty list means not an app
        // user, and so do 204 and 404 when there is no data.
        data?.registrations != null && data?.registrations?.isNotEmpty() == true -> UserResult.SUCCESS
        data?.registrations != null && data?.registrations?.isNotEmpty() == false -> UserResult.ERROR_NOT_APP_USER
        statusCode == 204 || statusCode == 404 -> UserResult.ERROR_NOT_APP_USER
        else -> UserResult.ERROR_DEFAULT
    }
}
