/*
 * RiderDetails extends Rider with career totals (classification ranks, stage and trophy wins) and
 * per-season results, each season listing its races. In a Parcel, Rider writes and reads its own
 * fields first and the extra ones follow, so the subclass fields always come after the base ones
 * in the stream. The nested Season, Race and SocialRating are small Parcelable data classes; each
 * pairs a Parcel constructor with a writeToParcel in matching order and exposes a CREATOR. A
 * RiderDetails can also be built from an existing Rider plus the extra values, or built empty for
 * Gson.
 */
package com.galvimex.andmaraphon.bo.social

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RiderDetails : Rider {

    @SerializedName("yellow_rank")
    val yellowRank: Int

    @SerializedName("green_rank")
    val greenRank: Int

    @SerializedName("pea_rank")
    val peaRank: Int

    @SerializedName("youth_rank")
    val youthRank: Int

    @SerializedName("stage_wins")
    val stageWins: Int

    @SerializedName("trophy_wins")
    val trophyWins: Int

    @SerializedName("seasons")
    val seasons: List<Season>?

    constructor(source: Parcel) : super(source) {
        // super(source) has already consumed every Rider field, so these reads start right where
        // Rider's end.
        this.yellowRank = source.readInt()
        this.greenRank = source.readInt()
        this.peaRank = source.readInt()
        this.youthRank = source.readInt()
        this.stageWins = source.readInt()
        this.trophyWins = source.readInt()
        // Gives null when the writer passed a null list, since writeTypedList then writes only a
        // marker.
        this.seasons = source.createTypedArrayList(Season.CREATOR)
    }

    /**
     * Passes every Rider field across by reference, so the team object and the socialRanks map are
     * the same instances held by rider.
     */
    constructor(rider: Rider,
                yellowRank: Int,
                greenRank: Int,
                peaRank: Int,
                youthRank: Int,
                stageWins: Int,
                trophyWins: Int,
                seasons: List<Season>?) : super(rider.number, rider.shortname, rider.firstname, rider.lastname,
            rider.country, rider.birthdate, rider.uci, rider.status, rider.teamId, rider.team, rider.id,
            rider.socialRanks, rider.socialRank, rider.socialRating) {
        this.yellowRank = yellowRank
        this.greenRank = greenRank
        this.peaRank = peaRank
        this.youthRank = youthRank
        this.stageWins = stageWins
        this.trophyWins = trophyWins
        this.seasons = seasons
    }

    /**
     * Implicitly calls Rider(), so the base fields get its empty defaults; seasons starts as an
     * empty list here, while the Parcel path can leave it null.
     */
    constructor() {
        yellowRank = 0
        greenRank = 0
        peaRank = 0
        youthRank = 0
        stageWins = 0
        trophyWins = 0
        seasons = emptyList()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must come first to match the Parcel constructor, which calls super(source) before
        // reading these fields.
        super.writeToParcel(dest, flags)
        dest.writeInt(this.yellowRank)
        dest.writeInt(this.greenRank)
        dest.writeInt(this.peaRank)
        dest.writeInt(this.youthRank)
        dest.writeInt(this.stageWins)
        dest.writeInt(this.trophyWins)
        dest.writeTypedList(this.seasons)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Season(
            @SerializedName("nb_victories")
            val nb_victories: Int,
            @SerializedName("season")
            val season: String,
            @SerializedName("nb_podiums")
            val nb_podiums: Int,
            @SerializedName("races")
            private val races: List<Race>?
    ) : Parcelable {
        /**
         * Reads in writeToParcel order: victories, season, podiums, then the typed race list,
         * which can come back null.
         */
        constructor(source: Parcel) : this(
                source.readInt(),
                source.readString() ?: "",
                source.readInt(),
                source.createTypedArrayList(Race.CREATOR)
        )

        /**
         * Callers get an empty list rather than null when the JSON or Parcel had no races.
         */
        fun getSeasonRaces(): List<Race> {
          return races ?: emptyList()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(nb_victories)
            dest.writeString(season)
            dest.writeInt(nb_podiums)
            dest.writeTypedList(races)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Season> = object : Parcelable.Creator<Season> {
                override fun createFromParcel(source: Parcel): Season = Season(source)
                override fun newArray(size: Int): Array<Season?> = arrayOfNulls(size)
            }
        }

        /**
         * One race result within a season; position and fr are written and read in declaration
         * order.
         */
        data class Race(
                @SerializedName("position")
                val position: Int,
                @SerializedName("fr")
                val fr: String
        ) : Parcelable {
            constructor(source: Parcel) : this(
                    source.readInt(),
                    source.readString() ?: ""
            )

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(position)
                dest.writeString(fr)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Race> = object : Parcelable.Creator<Race> {
                    override fun createFromParcel(source: Parcel): Race = Race(source)
                    override fun newArray(size: Int): Array<Race?> = arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Written and read in declaration order, position then ratio.
     */
    data class SocialRating(
            @SerializedName("position")
            val position: Int,
            @SerializedName("ratio")
            val ratio: Int
    ) : Parcelable {
        constructor(source: Parcel) : this(
                source.readInt(),
                source.readInt()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(position)
            dest.writeInt(ratio)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SocialRating> = object : Parcelable.Creator<SocialRating> {
                override fun createFromParcel(source: Parcel): SocialRating = SocialRating(source)
                override fun newArray(size: Int): Array<SocialRating?> = arrayOfNulls(size)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RiderDetails> = object : Parcelable.Creator<RiderDetails> {
            override fun createFromParcel(source: Parcel): RiderDetails = RiderDetails(source)
            override fun newArray(size: Int): Array<RiderDetails?> = arrayOfNulls(size)
        }
    }
}
