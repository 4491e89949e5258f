package com.galvimex.andmaraphon.ui.profile

import androidx.annotation.StringRes

/**
 * One profile tab: its kind, its title and the user it shows (null for the logged-in user).
 */
data class ProfilePage(
    val type: PageType,
    @StringRes val titleResId: Int,
    val userId: String?
)
