/*
 * Holds one drawer entry: id, text resource, selection flag, badge count.
 */
package com.galvimex.andmaraphon.ui.menu

import androidx.annotation.StringRes

class DrawerMenuItem(
    val menuId: Int,
    @StringRes val text: Int,
    var isSelected: Boolean = false,
    var notificationsNumber: Int = 0
)
