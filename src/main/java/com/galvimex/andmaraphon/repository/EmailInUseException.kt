package com.galvimex.andmaraphon.repository

/**
 * The e-mail already belongs to an account (401, E08).
 */
class EmailInUseException(cause: Throwable?) : LoginException(cause)
