/*
 * Typed form of a tracker's last sync: a non-null id and a Date instead of text.
 */
package com.galvimex.andmaraphon.bo.statistic

import java.io.Serializable
import java.util.Date

data class TrackerLastSyncedDate(
    val trackerId: String,
    val date: Date
) : Serializable
