/*
 * Holds a team parsed by Gson and passed between Android components as a Parcelable. It also
 * supports text filtering through Filterable. The Parcel constructor and writeToParcel use the
 * same field order, so adding or reordering a property means changing both together. The non-null
 * name, code and id are read back as an empty string when the parcel yields null.
 */
package com.galvimex.andmaraphon.bo.social

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Team(
    @SerializedName("number") val number: Long,

    @SerializedName("name") val name: String,
    @SerializedName("code") val code: String,
    @SerializedName("director") val director: String?,
    @SerializedName("codirector") val codirector: String?,

    @SerializedName("country") val country: String?,
    @SerializedName("jersey_url") val jerseyImageUrl: String?,

    @SerializedName("id") val id: String

) : Parcelable, Filterable {
    /**
     * The read order mirrors writeToParcel: number, name, code, director, codirector, country,
     * jersey URL, id.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString() ?: ""
    )

    /**
     * Matches a case-insensitive substring of name or code only; an empty text matches every team.
     */
    override fun containsText(text: String) =
        name.contains(text, true) || code.contains(text, true)

    /**
     * Writes fields in the order the Parcel constructor reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(number)
        writeString(name)
        writeString(code)
        writeString(director)
        writeString(codirector)
        writeString(country)
        writeString(jerseyImageUrl)
        writeString(id)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Team> = object : Parcelable.Creator<Team> {
            override fun createFromParcel(source: Parcel): Team = Team(source)
            override fun newArray(size: Int): Array<Team?> = arrayOfNulls(size)
        }
    }
}
