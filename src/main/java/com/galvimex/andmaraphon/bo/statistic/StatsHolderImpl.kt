/*
 * Plain StatsHolder built from a given user and statistic, either nullable.
 */
package com.galvimex.andmaraphon.bo.statistic

import com.galvimex.andmaraphon.bo.user.User

data class StatsHolderImpl(
    override val user: User?,
    override val stats: Statistic?
) : StatsHolder
