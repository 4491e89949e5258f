package com.galvimex.andmaraphon.repository

/**
 * Open RuntimeException built from a message or a cause, for subclassing.
 */
open class LoginException :
    RuntimeException {

    constructor(message: String) : super(message)
    constructor(cause: Throwable?) : super(cause)
}
