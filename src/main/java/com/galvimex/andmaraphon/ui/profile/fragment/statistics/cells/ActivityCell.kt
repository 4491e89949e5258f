/*
 * Wraps an ActivityViewState as a section cell. Its id is the activity's id, and it uses the
 * activity layout and the activity row height.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.ActivityViewState

class ActivityCell(activity: ActivityViewState) : SectionCell<ActivityViewState>(
        activity.id,
        activity,
        R.layout.list_item_statistics_activity,
        R.dimen.profile_statistic_item_activity_height
)
