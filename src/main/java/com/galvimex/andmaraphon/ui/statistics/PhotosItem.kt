/*
 * Holds the user and enemy photo URLs and captain flags; every field is optional.
 */
package com.galvimex.andmaraphon.ui.statistics

internal data class PhotosItem(
    val userPhotoUrl: String? = null,
    val isUserCaptain: Boolean = false,
    val enemyPhotoUrl: String? = null,
    val isEnemyCaptain: Boolean = false
)
