/*
 * Pairs the user's and the enemy's photo URL, name, badge count text and captain flag for display.
 */
package com.galvimex.andmaraphon.ui.statistics

data class ProfileItem(
    val userPhotoUrl: String?,
    val userName: String?,
    val userBadgesCount: String?,
    val isUserCaptain: Boolean,
    val enemyPhotoUrl: String?,
    val enemyName: String?,
    val enemyBadgesCount: String?,
    val isEnemyCaptain: Boolean
)
