/*
 * Push payload that names a challenge, its sender and target, a year and a collective id, a type
 * string and a mutable nullable body. It is Gson-mapped and Parcelable. writeToParcel and CREATOR
 * must stay in lockstep: five longs, then type, then body, in declaration order.
 */
package com.galvimex.andmaraphon.bo.invitation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PushData(
    @SerializedName("challenge_id")
    val challengeId: Long,
    @SerializedName("sender_id")
    val senderId: Long,
    @SerializedName("target_id")
    val targetId: Long,
    @SerializedName("year_id")
    val yearId: Long,
    @SerializedName("collectiv_id")
    val collectiveId: Long,
    @SerializedName("type")
    val type: String,

    var body: String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * This write order defines the parcel layout; changing it here but not in createFromParcel
     * shifts every later value into the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(challengeId)
        writeLong(senderId)
        writeLong(targetId)
        writeLong(yearId)
        writeLong(collectiveId)
        writeString(type)
        writeString(body)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushData> = object : Parcelable.Creator<PushData> {
            // Reads values by position in the order writeToParcel wrote them. The type string is
            // non-null-asserted, so a null there throws NullPointerException, while body may come
            // back null.
            override fun createFromParcel(source: Parcel): PushData = PushData(
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readString()!!,
                source.readString()
            )
            override fun newArray(size: Int): Array<PushData?> = arrayOfNulls(size)
        }
    }
}
