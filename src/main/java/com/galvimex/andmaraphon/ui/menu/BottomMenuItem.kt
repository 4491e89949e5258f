/*
 * Holds one bottom menu entry's resources and its mutable selection, badge and icon settings.
 */
package com.galvimex.andmaraphon.ui.menu

data class BottomMenuItem(
    val menuId: Int,
    val text: Int,
    var icon: Int = 0,
    var isSelected: Boolean = false,
    var notificationNumber: Int = 0,
    val shouldTintIcon: Boolean = true
)
