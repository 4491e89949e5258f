/*
 * One activity row ready to show: every value is preformatted text except the tracker drawable id.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics.models

import androidx.annotation.DrawableRes

class ActivityViewState(
    val id: String,
    val day: String,
    val month: String,
    val time: String,
    val distance: String,
    val elevation: String,
    val duration: String,
    @DrawableRes val trackerImageResId: Int
)
