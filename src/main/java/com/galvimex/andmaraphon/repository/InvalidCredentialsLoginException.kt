package com.galvimex.andmaraphon.repository

/**
 * The e-mail or password is wrong.
 */
class InvalidCredentialsLoginException(cause: Throwable?) : LoginException(cause)
