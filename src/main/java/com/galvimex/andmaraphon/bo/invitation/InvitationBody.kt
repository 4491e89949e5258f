/*
 * Request body holding one Double target, Gson-mapped and Parcelable so it can be put in an Intent
 * or Bundle.
 */
package com.galvimex.andmaraphon.bo.invitation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InvitationBody(
    @SerializedName("target")
    val target: Double
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes only the single Double, so createFromParcel must read exactly one Double back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(target)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvitationBody> = object : Parcelable.Creator<InvitationBody> {
            override fun createFromParcel(source: Parcel): InvitationBody = InvitationBody(source.readDouble())
            override fun newArray(size: Int): Array<InvitationBody?> = arrayOfNulls(size)
        }
    }
}
