/*
 * Holds progress text and a relative fraction for both the user and the enemy, plus a showAbs
 * flag.
 */
package com.galvimex.andmaraphon.ui.statistics

data class ProgressItem(
    val userProgressText: String = "",
    val userProgressRel: Double = 0.0,

    val enemyProgressText: String = "",
    val enemyProgressRel: Double = 0.0,
    val showAbs: Boolean = true
) {

    /**
     * Scales the fraction to percent and truncates toward zero, so 0.456 gives "(45%)".
     */
    val userProgressPercentText: String
        get() = "(" + (userProgressRel * 100).toInt() + "%)"

    val enemyProgressPercentText: String
        get() = "(" + (enemyProgressRel * 100).toInt() + "%)"

}
