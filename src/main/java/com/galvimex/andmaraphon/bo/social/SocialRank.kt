/*
 * Holds a ranking entry (percentage, rank, vote count) read from JSON by Gson and passed between
 * Android components as a Parcelable.
 */
package com.galvimex.andmaraphon.bo.social

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SocialRank(
        @SerializedName("pct") val pct: Float,
        @SerializedName("rank") val rank: Int,
        @SerializedName("votes") val votes: Long) : Parcelable {

    /**
     * Math.round on a Float gives an Int rounded half up, so 42.5 becomes 43 and 42.4 becomes 42.
     */
    val pctAsInt
        get() = Math.round(pct)

    /**
     * Reads float, int, then long, which must match the write order in writeToParcel.
     */
    constructor(source: Parcel) : this(
            source.readFloat(),
            source.readInt(),
            source.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeFloat(pct)
            writeInt(rank)
            writeLong(votes)
        }
    }

    override fun describeContents() = 0

    companion object {
        const val GENERAL_STAGE_ID = "gen"

        @JvmField
        val CREATOR: Parcelable.Creator<SocialRank> = object : Parcelable.Creator<SocialRank> {
            override fun createFromParcel(source: Parcel): SocialRank = SocialRank(source)
            override fun newArray(size: Int): Array<SocialRank?> = arrayOfNulls(size)
        }
    }
}
