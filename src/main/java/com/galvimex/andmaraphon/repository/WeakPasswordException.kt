package com.galvimex.andmaraphon.repository

/**
 * The password no longer meets the password rules.
 */
class WeakPasswordException(cause: Throwable?) : LoginException(cause)
