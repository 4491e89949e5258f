/*
 * Pairs the finished last-sync text with its tracker drawable id.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics.models

import androidx.annotation.DrawableRes

class TrackerLastSyncedDateViewState(
    val lastSyncedText: String,
    @DrawableRes val trackerImageResId: Int
)
