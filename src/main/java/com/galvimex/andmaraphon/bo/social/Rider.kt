/*
 * Rider holds one rider's profile, filled from JSON through the Gson field names and passed
 * between Android components as a Parcelable; it also answers text filtering. It has three
 * constructors: a full one that RiderDetails reuses, a no-argument one that gives every field an
 * empty or zero default, and a Parcel one that must read fields in exactly the order writeToParcel
 * writes them. Social ranks are kept in a map keyed by stage id, with the general entry under
 * "gen". The birth date comes either from the stored millisecond value or from the digits of uci.
 */
package com.galvimex.andmaraphon.bo.social

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Open so RiderDetails can extend it and reuse both the Parcel reading and writing of these
 * fields.
 */
open class Rider : Parcelable, Filterable {

    @SerializedName("number")
    val number: String
    @SerializedName("shortname")
    val shortname: String
    @SerializedName("firstname")
    val firstname: String
    @SerializedName("lastname")
    val lastname: String
    @SerializedName("country")
    val country: String?
    @SerializedName("birthdate")
    val birthdate: Long
    @SerializedName("uci")
    val uci: String
    @SerializedName("status")
    val status: String
    @SerializedName("team_id")
    val teamId: String?
    @SerializedName("team")
    var team: Team?
    @SerializedName("id")
    val id: String

    /**
     * Keyed by stage id, plus "gen" for the general ranking; the two lookups below read from it.
     */
    val socialRanks: Map<String, SocialRank>
    val socialRank: Int
    val socialRating: Int

    constructor(number: String,
                shortname: String,
                firstname: String,
                lastname: String,
                country: String?,
                birthdate: Long,
                uci: String,
                status: String,
                teamId: String?,
                team: Team?,
                id: String,
                socialRanks: Map<String, SocialRank>,
                socialRank: Int,
                socialRating: Int) {
        this.number = number
        this.shortname = shortname
        this.firstname = firstname
        this.lastname = lastname
        this.country = country
        this.birthdate = birthdate
        this.uci = uci
        this.status = status
        this.teamId = teamId
        this.team = team
        this.id = id
        this.socialRanks = socialRanks
        this.socialRank = socialRank
        this.socialRating = socialRating
    }

    /**
     * Gson uses a no-argument constructor when one exists and then sets only the fields present in
     * the JSON, so these defaults remain for any missing key.
     */
    constructor() {
        number = ""
        shortname = ""
        firstname = ""
        lastname = ""
        country = ""
        birthdate = 0L
        uci = ""
        status = ""
        teamId = ""
        team = null
        id = ""
        socialRanks = emptyMap()
        socialRank = 0
        socialRating = 0
    }

    /**
     * Reads in the same order as writeToParcel; changing one side without the other shifts every
     * later value. Null strings become "" except country and teamId, which keep null.
     */
    protected constructor(source: Parcel) {
        this.number = source.readString() ?: ""
        this.shortname = source.readString() ?: ""
        this.firstname = source.readString() ?: ""
        this.lastname = source.readString() ?: ""
        this.country = source.readString()
        this.birthdate = source.readLong()
        this.uci = source.readString() ?: ""
        this.status = source.readString() ?: ""
        this.teamId = source.readString()
        this.team = source.readParcelable<Team>(Team::class.java.classLoader)
        this.id = source.readString() ?: ""
        // readHashMap needs the SocialRank class loader to rebuild the values; the cast to
        // Map<String, SocialRank> is unchecked.
        this.socialRanks = source.readHashMap(SocialRank::class.java.classLoader) as Map<String, SocialRank>
        this.socialRank = source.readInt()
        this.socialRating = source.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    val riderPhotoUrl: String
        get() = "http://media.example/PHOTOS/2017/RIDERS/$number.jpg"

    /**
     * Throws NumberFormatException when number is not a plain integer, including the empty
     * default.
     */
    val numberInt: Int get() = number.toInt()

    // Without a birthdate, the digits of the UCI code are read as yyyyMMdd.
    @Throws(ParseException::class)
    fun getBirthdayDate(): Date {
        // Example: birthdate 0 and uci "ABC19900512" strips to "19900512", which parses as 12 May
        // 1990 at midnight GMT; a uci with no digits makes parse throw ParseException.
        return if (birthdate > 0) Date(birthdate) else UCI_FORMATTER.get().parse(uci.replace(UCI_REGEX, ""))
    }

    fun getGeneralSocialRankings(): SocialRank? = socialRanks["gen"]

    fun socialRankingsByStageId(stageId: String): SocialRank? = socialRanks[stageId]

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.number)
        dest.writeString(this.shortname)
        dest.writeString(this.firstname)
        dest.writeString(this.lastname)
        dest.writeString(this.country)
        dest.writeLong(this.birthdate)
        dest.writeString(this.uci)
        dest.writeString(this.status)
        dest.writeString(this.teamId)
        // A null team is written as null and read back as null by readParcelable.
        dest.writeParcelable(this.team, 0)
        dest.writeString(this.id)
        dest.writeMap(this.socialRanks)
        dest.writeInt(this.socialRank)
        dest.writeInt(this.socialRating)
    }

    /**
     * Case-insensitive substring match on first name, last name or team name; a rider without a
     * team, or whose team has no name, can match only on its names.
     */
    override fun containsText(text: String): Boolean {
        return firstname.contains(text, true)
                || lastname.contains(text, true)
                || team?.name?.contains(text, true) ?: false
    }

    companion object {

        private val UCI_REGEX = "\\D+".toRegex()

        /**
         * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created on
         * that thread's first get.
         */
        private val UCI_FORMATTER = object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat {
                return SimpleDateFormat("yyyyMMdd", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                    timeZone = TimeZone.getTimeZone("GMT")
                }
            }
        }

        /**
         * Rebuilds only plain Rider objects; subclasses need their own CREATOR.
         */
        @JvmField val CREATOR: Parcelable.Creator<Rider> = object : Parcelable.Creator<Rider> {
            override fun createFromParcel(source: Parcel): Rider = Rider(source)
            override fun newArray(size: Int): Array<Rider?> = arrayOfNulls(size)
        }
    }
}
