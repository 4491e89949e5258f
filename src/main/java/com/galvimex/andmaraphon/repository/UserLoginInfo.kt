package com.galvimex.andmaraphon.repository

/**
 * What the ASO login needs of a signed-in event account.
 */
data class UserLoginInfo(
    val activeId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val isAccountPublic: Boolean,
    val companyCode: String?
)
