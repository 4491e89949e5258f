/*
 * Pairs statistics with a user; the default getters read through that user and return null without
 * one, except isCaptain, which falls back to false.
 */
package com.galvimex.andmaraphon.bo.statistic

import com.galvimex.andmaraphon.bo.user.User
import java.io.Serializable

interface StatsHolder : Serializable {
    val stats: Statistic?
    val user: User?

    val userImage
        get() = user?.imageUrl
    val name
        get() = user?.name
    val badgesCount
        get() = user?.badgesCount
    val isProfilePublic
        get() = user?.isProfilePublic
    val isCaptain
        get() = user?.isCaptain ?: false
}
