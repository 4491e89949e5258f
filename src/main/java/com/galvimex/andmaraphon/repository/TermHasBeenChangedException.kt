package com.galvimex.andmaraphon.repository

/**
 * The terms changed and must be accepted again.
 */
class TermHasBeenChangedException(cause: Throwable?) : LoginException(cause)
