/*
 * Wraps the error accept or refuse map from a 400 carrying E021.
 */
package com.galvimex.andmaraphon.repository

class InvitationExpiredException(cause: Throwable) : InvitationExceptions(cause)
