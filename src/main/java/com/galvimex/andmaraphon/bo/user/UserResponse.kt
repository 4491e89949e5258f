/*
 * Result of a user request where only userResult is required and the other fields default to null
 * or false.
 */
package com.galvimex.andmaraphon.bo.user

data class UserResponse(
    val userResult: UserResult,
    val user: ASOUser? = null,
    val timeToActiveId: String? = null,
    val companyCode: String? = null,
    val isRegisteredOnEvent: Boolean = false
)
