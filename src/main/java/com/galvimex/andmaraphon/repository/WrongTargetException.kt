/*
 * Invitation exception for a wrong target, wrapping an optional cause.
 */
package com.galvimex.andmaraphon.repository

class WrongTargetException(cause: Throwable?) : InvitationExceptions(cause)
