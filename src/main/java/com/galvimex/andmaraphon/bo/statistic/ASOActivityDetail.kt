/*
 * Holds one activity as Gson reads it from JSON, with nullable dates, measurements, sport, ids and
 * device.
 */
package com.galvimex.andmaraphon.bo.statistic

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ASOActivityDetail(
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("end_date") val endDate: String?,
    @SerializedName("duration") val duration: Double?,
    @SerializedName("distance") val distance: Double?,
    @SerializedName("speed") val speed: Double?,
    @SerializedName("sport") val sport: String?,
    @SerializedName("heartrate") val heartrate: String?,
    @SerializedName("calories") val calories: String?,
    @SerializedName("elevation") val elevation: Double?,
    @SerializedName("id") val id: String? = null,
    @SerializedName("device_id") val deviceId: String?,
    @SerializedName("runner_id") val runnerId: Int?,
    @SerializedName("device") val device: Device?
) : Serializable {
    /**
     * Must be Serializable too, or Java serialization of the enclosing detail fails on its device
     * field.
     */
    class Device(@SerializedName("type") val type: String?) : Serializable
}
