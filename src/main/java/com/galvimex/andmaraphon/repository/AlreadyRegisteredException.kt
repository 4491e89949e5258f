/*
 * Wraps the error send, accept or refuse map from E015.
 */
package com.galvimex.andmaraphon.repository

class AlreadyRegisteredException(cause: Throwable) : InvitationExceptions(cause)
