/*
 * Wraps the error send, accept or refuse map from E014.
 */
package com.galvimex.andmaraphon.repository

class MaxSizeReachedException(cause: Throwable) : InvitationExceptions(cause)
