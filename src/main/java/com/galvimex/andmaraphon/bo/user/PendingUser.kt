/*
 * Pairs a User with a pending id, forwarding every User member to the wrapped user.
 */
package com.galvimex.andmaraphon.bo.user

import java.io.Serializable

class PendingUser(val user: User, val pendingId: Long) : User by user, Serializable
