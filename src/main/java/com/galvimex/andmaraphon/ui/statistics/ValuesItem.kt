/*
 * Holds one row's name with user and enemy display strings, which default to dashes.
 */
package com.galvimex.andmaraphon.ui.statistics

data class ValuesItem(
    val name: String = "",
    val userValue: String = "-",
    val enemyValue: String = "-"
)
