/*
 * Shared RuntimeException base so callers can catch mapped invitation errors together.
 */
package com.galvimex.andmaraphon.repository

open class InvitationExceptions : RuntimeException {

    constructor(message: String) : super(message)
    constructor(cause: Throwable?) : super(cause)
}
