/*
 * Wraps the error sendInvitation maps from a 400 carrying E011.
 */
package com.galvimex.andmaraphon.repository

class AlreadyParticipateException(cause: Throwable) : InvitationExceptions(cause)
