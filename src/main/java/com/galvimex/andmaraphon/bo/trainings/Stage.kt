package com.galvimex.andmaraphon.bo.trainings

import com.google.gson.annotations.SerializedName

/**
 * One session of a training plan. duration is in milliseconds (a calendar event lasts that long).
 */
data class Stage(
    @SerializedName("id") val id: String,
    @SerializedName("week") val weekNumber: Int,
    @SerializedName("stage") val stageNumber: Int,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("duration") val duration: Long
)
