package com.galvimex.andmaraphon.bo.user

/**
 * Outcome of a sign-in or registration attempt, as the login screens show it.
 */
enum class UserResult {
    SUCCESS,
    ERROR_NOT_APP_USER,
    ERROR_DEFAULT,
    ERROR_AUTHENTICATION_PROBLEM,
    ERROR_INVALID_COMPANY_CODE,
    ERROR_TERM_CHANGED,
    ERROR_SITE_MAINTENANCE,
    ERROR_WEAK_PASSWORD,
    ERROR_NOT_PAID,
    EMAIL_IN_USE,
    INVALID_DATA
}
