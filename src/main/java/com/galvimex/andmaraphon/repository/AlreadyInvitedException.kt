/*
 * Wraps the error sendInvitation maps from a 400 carrying E09.
 */
package com.galvimex.andmaraphon.repository

class AlreadyInvitedException(cause: Throwable) : InvitationExceptions(cause)
