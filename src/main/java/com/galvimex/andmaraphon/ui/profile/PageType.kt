package com.galvimex.andmaraphon.ui.profile

/**
 * The kinds of profile tab; ProfilePagerAdapter builds one fragment per kind.
 */
enum class PageType {
    STATS,
    BADGES,
    PREFERENCES,
    PRIVATE,
    RANKINGS
}
