package com.galvimex.andmaraphon.bo.statistic

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of "added_devices": the tracker id and its last sync date as sent.
 */
data class AsoTrackerLastSyncedDate(
    @SerializedName("date") val date: String?,
    @SerializedName("tracker_id") val trackerId: String?
) : Serializable
