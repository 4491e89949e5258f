package com.galvimex.andmaraphon.repository

/**
 * The company code is not valid (401, E03).
 */
class InvalidCompanyCodeException(cause: Throwable?) : LoginException(cause)
