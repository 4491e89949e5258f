/*
 * Models one challenge as Gson reads it from JSON and exposes it through the ChallengeDetails
 * interface. Each getter works from the raw constructor fields on every read, turning codes into
 * enums, choosing localized text, and converting kilometres and hours into metres and
 * milliseconds. Nothing is cached, and the text getters ask AppUtils for the flavor and language
 * on each call, so results follow the current settings. The object also moves between Android
 * components as a Parcelable. writeToParcel and CREATOR must write and read the same fields in the
 * same order. Gifts, completion and rules go through the parcel with writeSerializable.
 */
package com.galvimex.andmaraphon.bo.challenges

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galvimex.andmaraphon.bo.LocalizedMap
import com.galvimex.andmaraphon.bo.sport.SportType
import com.galvimex.andmaraphon.bo.statistic.ActivityInfo
import com.galvimex.andmaraphon.bo.statistic.Statistic
import com.galvimex.andmaraphon.bo.statistic.TrackerLastSyncedDate
import com.galvimex.andmaraphon.utils.AppUtils
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The parameter order is a contract: createFromParcel passes its values by position. Adding,
 * removing or reordering a parameter must be matched in both createFromParcel and writeToParcel.
 */
class ASOChallengeInfo(@SerializedName("id")
                       override val id: Long = 0L,
                       @SerializedName("start_date")
                       private val startDateStr: String? = null,
                       @SerializedName("end_date")
                       private val endDateStr: String? = null,
                       @SerializedName("name")
                       val title_: String? = "",
                       @SerializedName("name_fr")
                       private val titleFr: String? = null,
                       @SerializedName("name_en")
                       private val titleEn: String? = null,
                       @SerializedName("short_description")
                       val subtitle_: String = "",
                       @SerializedName("short_description_fr")
                       private val subtitleFr: String? = null,
                       @SerializedName("short_description_en")
                       private val subtitleEn: String? = null,
                       @SerializedName("description")
                       val description_: String = "",
                       @SerializedName("description_fr")
                       private val descriptionFr: String? = null,
                       @SerializedName("description_en")
                       private val descriptionEn: String? = null,
                       @SerializedName("media_type")
                       private val mediaTypeString: String? = null,
                       @SerializedName("media_url")
                       override val mediaUrl: String? = null,
                       @SerializedName("badge_url")
                       private val badgeUrl: String? = null,
                       @SerializedName("partner_url")
                       override val partnerUrl: String? = null,
                       @SerializedName("partner_logo")
                       private val partnerLogo: String? = null,
                       @SerializedName("winners_gift")
                       override val winnerGift: AsoGift?,
                       @SerializedName("finishers_gift")
                       override val finisherGift: AsoGift?,
                       @SerializedName("is_participating")
                       override val isUserParticipating: Boolean = false,
                       @SerializedName("completion")
                       private val completion: Completion? = null,
                       @SerializedName("unavailability_reasons")
                       private val unavailabilityReasons: List<String>? = null,
                       @SerializedName("has_badge")
                       private val hasBadge: Boolean? = null,
                       @SerializedName("rule")
                       private val rules: List<ASOChallengeInfo.Rule>? = null,
                       @SerializedName("hashtag")
                       override val hashTag: String? = null,
                       @SerializedName("finishers")
                       override val finishers: Int?,
                       @SerializedName("participants")
                       override val participants: Int?,
                       @SerializedName("invitation_status")
                       val _invitationStatus: Int?,
                       @SerializedName("sport")
                       private val sportName: String?,
                       @SerializedName("type")
                       private val _type: String?) : ChallengeDetails, Parcelable {

    // Always 0L for this type; there is no field to take it from.
    override val obtentionDate: Long
        get() = 0L

    // Read fresh on every access, so title, subtitle and description change as soon as the app
    // language changes.
    private val lang: AppUtils.AppLang
        get() = AppUtils.getAppLang()

    // Starts at FINISHED and is set from outside. It is not written to the parcel, so a copy
    // rebuilt by CREATOR starts again at FINISHED.
    override var status: ChallengeStatus = ChallengeStatus.FINISHED

    // Only the two exact strings are recognised; null or any other value, including a different
    // letter case, gives CHALLENGE.
    override val type: Type
        get() = when(_type) {
            "duo_challenge" -> Type.DUO
            "charity_challenge" -> Type.CARITATIVE
            else -> Type.CHALLENGE
        }

    // 0.0 when the server sent no completion block.
    override val total: Double
        get() = completion?.total ?: 0.0

    // A null code, INVITATION_STATUS_0 or any unlisted number gives NO_INVITATION.
    override val invitationStatus: InvitationStatus
        get() = when(_invitationStatus) {
            INVITATION_STATUS_1 -> InvitationStatus.RECEIVED
            INVITATION_STATUS_2 -> InvitationStatus.SENT
            INVITATION_STATUS_3 -> InvitationStatus.SENT_RECEIVED
            else -> InvitationStatus.NO_INVITATION
        }

    // Rebuilt from the raw strings on every read, so each check below maps the whole list again.
    override val challengeUnavailabilityReasons: List<ChallengeUnavailabilityReasonsType?>
        get() = unavailabilityReasonTypes()

    // Unknown reasons appear as null entries, so they make the list non-empty and the result
    // false. Under the semi-marathon flavor, ["trial_registered", "age"] still gives true because
    // TRIAL_REGISTERED is present; under other flavors it gives false.
    override val isChallengeUnavailabilityReasonsEmptyOrTrialRegistered: Boolean
        get() = if (AppUtils.isSemiMarathonParisFlavor()) {
            challengeUnavailabilityReasons.isEmpty() || isTrialRegisteredUnavailabilityReason
        } else {
            challengeUnavailabilityReasons.isEmpty()
        }

    val isTrialRegisteredUnavailabilityReason get() = challengeUnavailabilityReasons.contains(ChallengeUnavailabilityReasonsType.TRIAL_REGISTERED)

    // Unknown reasons are kept as null entries
    private fun unavailabilityReasonTypes(): List<ChallengeUnavailabilityReasonsType?> {
        // A missing list is treated as empty, which means no reasons at all.
        return (unavailabilityReasons ?: emptyList())
            .map { unavailabilityReason ->
                when (unavailabilityReason) {
                    UNVAL_TYPE_REASON_AGE -> ChallengeUnavailabilityReasonsType.AGE
                    UNVAL_TYPE_REASON_SEX -> ChallengeUnavailabilityReasonsType.SEX
                    UNVAL_TYPE_REASON_SAS -> ChallengeUnavailabilityReasonsType.SAS
                    UNVAL_TYPE_REASON_TRIAL_REGISTERED -> ChallengeUnavailabilityReasonsType.TRIAL_REGISTERED
                    else -> null
                }
            }
    }

    // Parsed as UTC with the shared dateFormat. A null or malformed string makes parse throw, and
    // the getter then returns 0L, so callers cannot tell a missing date from the epoch.
    override val dateStart: Long
        get() = try {
            dateFormat.parse(startDateStr).time
        } catch (e: Exception) {
            0L
        }

    override val dateFinish: Long
        get() = try {
            dateFormat.parse(endDateStr).time
        } catch (e: Exception) {
            0L
        }

    // The Riyad flavor always uses the base name. Otherwise English and French pick their own
    // field, and the final null check returns "" without falling back. So a FRENCH user with a
    // null titleFr sees "" even when title_ is set.
    override val title: String
        get() = when {
            AppUtils.isRiyadFlavor() -> title_
            else -> when (lang) {
                AppUtils.AppLang.ENGLISH -> titleEn
                AppUtils.AppLang.FRENCH -> titleFr
                else -> title_
            }
        } ?: ""

    // Same selection as title: the flavor first, then the language, with "" when the chosen field
    // is null.
    override val subtitle: String
        get() = when {
            AppUtils.isRiyadFlavor() -> subtitle_
            else -> when (lang) {
                AppUtils.AppLang.ENGLISH -> subtitleEn
                AppUtils.AppLang.FRENCH -> subtitleFr
                else -> subtitle_
            }
        } ?: ""

    override val iconUrl: String?
        get() = badgeUrl

    // Only the first rule is read; a missing or empty rule list gives DEFAULT.
    override val challengeCategory: ChallengeCategory
        get() = rules?.firstOrNull()?.challengeCategory ?: ChallengeCategory.DEFAULT

    override val challengeType: ChallengeType
        get() = ChallengeType.CHALLENGE

    // The rule distance is a string in kilometres, parsed and multiplied by 1000 before
    // truncation. For example "10.5" becomes 10500. A non-numeric string makes toFloat throw
    // NumberFormatException.
    override val distanceToGoM: Int
        get() = ((rules?.firstOrNull()?.distance?.toFloat() ?: 0F) * 1000).toInt()

    // The rule time is a string in hours, multiplied by 3,600,000 to get milliseconds. For example
    // "1.5" becomes 5400000. As with distance, a non-numeric string throws.
    override val timeToGoMs: Long
        get() = ((rules?.firstOrNull()?.time?.toDouble() ?: 0.toDouble()) * 3600000L).toLong()

    // Used as given, with no unit conversion, and 0 when missing.
    override val elevationToGoM: Float
        get() = (rules?.firstOrNull()?.elevation ?: 0F)

    override val statistic: Completion?
        get() = completion

    override val description: String
        get() = when {
            AppUtils.isRiyadFlavor() -> description_
            else -> when (lang) {
                AppUtils.AppLang.ENGLISH -> descriptionEn
                AppUtils.AppLang.FRENCH -> descriptionFr
                else -> description_
            }
        } ?: ""

    // Any unrecognised or null media type gives NONE.
    override val mediaType: MediaType
        get() {
            when (mediaTypeString) {
                MEDIA_TYPE_IMAGE -> return MediaType.IMAGE
                MEDIA_TYPE_YOUTUBE -> return MediaType.YOUTUBE
                MEDIA_TYPE_DAILYMOTION -> return MediaType.DAILYMOTION
            }
            return MediaType.NONE
        }

    // A missing flag counts as not finished.
    override val isFinishedByUser: Boolean
        get() = hasBadge == true

    // For a duo, each partner's kilometres are converted and truncated separately, then added. For
    // example me 3.2 and other 4.0 give 3200 + 4000 = 7200. Other types use the top-level
    // totalDistance.
    override val metersRunByUser: Long
        get() = if (type == Type.DUO) {
            val myCompletion = completion?.me?.totalDistance?.times(1000)?.toLong() ?: 0L
            val otherCompletion = completion?.other?.totalDistance?.times(1000)?.toLong() ?: 0L
            myCompletion + otherCompletion
        } else {
            ((completion?.totalDistance ?: 0.0) * 1000L).toLong()
        }

    // Same pattern as metersRunByUser, with hours converted to milliseconds. For example 0.5 h +
    // 0.25 h gives 1800000 + 900000 = 2700000.
    override val msRunByUser: Long
        get() = if (type == Type.DUO) {
            val myCompletion = completion?.me?.totalDuration?.times(3600000)?.toLong() ?: 0L
            val otherCompletion = completion?.other?.totalDuration?.times(3600000)?.toLong() ?: 0L
            myCompletion + otherCompletion
        } else {
            ((completion?.totalDuration ?: 0.0) * 3600000L).toLong()
        }

    // A null flag or no rules gives false.
    override val cumulated: Boolean
        get() = rules?.firstOrNull()?.cumulated == true

    // Lower-cased with the default locale before matching, so "Running" also matches. An unknown
    // or null sport gives null.
    override val sport: SportType?
        get() = when (sportName?.lowercase(Locale.getDefault())) {
            "swimming" -> SportType.SWIMMING
            "cycling" -> SportType.CYCLING
            "running" -> SportType.RUNNING
            else -> null
        }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ASOChallengeInfo> = object : Parcelable.Creator<ASOChallengeInfo> {
            override fun createFromParcel(parcel: Parcel): ASOChallengeInfo {
                // Each read consumes the next value that writeToParcel wrote, so the argument list
                // must follow that method's order exactly. Nullable values begin with a 0/1
                // presence flag.
                return ASOChallengeInfo(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as AsoGift?,
                    parcel.readSerializable() as AsoGift?,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as Completion?,
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else mutableListOf<Rule>().also { rulesList ->
                        val count = parcel.readInt()
                        // Reads as many Rule objects as the count that writeToParcel stored right
                        // after the presence flag.
                        repeat(count) {
                            rulesList.add(parcel.readSerializable() as Rule)
                        }
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )

            }

            override fun newArray(size: Int): Array<ASOChallengeInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * One formatter is shared by every instance. The trailing Z is a quoted literal, so the
         * time zone is fixed by setting UTC here rather than read from the string.
         */
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }

        const val INVITATION_STATUS_0 = 0
        const val INVITATION_STATUS_1 = 1
        const val INVITATION_STATUS_2 = 2
        const val INVITATION_STATUS_3 = 3

        /**
         * The server reason strings are compared exactly and case-sensitively in
         * unavailabilityReasonTypes.
         */
        const val UNVAL_TYPE_REASON_AGE = "age"
        const val UNVAL_TYPE_REASON_SEX = "sex"
        const val UNVAL_TYPE_REASON_SAS = "sas"
        const val UNVAL_TYPE_REASON_TRIAL_REGISTERED = "trial_registered"

        /**
         * Matched exactly against mediaTypeString; anything else becomes MediaType.NONE.
         */
        const val MEDIA_TYPE_IMAGE = "image"
        const val MEDIA_TYPE_YOUTUBE = "youtube"
        const val MEDIA_TYPE_DAILYMOTION = "dailymotion"
    }

    // Write order and encoding are the contract with CREATOR. Booleans go as 1/0, and each
    // nullable primitive or list goes as a presence flag followed by its value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(startDateStr)
        parcel.writeString(endDateStr)
        parcel.writeString(title_)
        parcel.writeString(titleFr)
        parcel.writeString(titleEn)
        parcel.writeString(subtitle_)
        parcel.writeString(subtitleFr)
        parcel.writeString(subtitleEn)
        parcel.writeString(description_)
        parcel.writeString(descriptionFr)
        parcel.writeString(descriptionEn)
        parcel.writeString(mediaTypeString)
        parcel.writeString(mediaUrl)
        parcel.writeString(badgeUrl)
        parcel.writeString(partnerUrl)
        parcel.writeString(partnerLogo)
        parcel.writeSerializable(winnerGift)
        parcel.writeSerializable(finisherGift)
        parcel.writeInt(if (isUserParticipating) 1 else 0)
        parcel.writeSerializable(completion)
        parcel.writeStringList(unavailabilityReasons)
        // The flag is 0 for null; otherwise it is 1 followed by 1/0 for the value, which keeps
        // three states.
        if (hasBadge == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasBadge) 1 else 0)
        }
        // The layout is flag, then size, then each rule; a null list writes only the flag 0. This
        // lets an empty list come back as empty rather than null.
        if (rules == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(rules.size)
            rules.forEach {
                parcel.writeSerializable(it)
            }
        }
        parcel.writeString(hashTag)
        // finishers, participants and _invitationStatus share one layout: flag 0 for null, or flag
        // 1 followed by the number.
        if (finishers == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(finishers)
        }
        if (participants == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(participants)
        }
        if (_invitationStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(_invitationStatus)
        }
        parcel.writeString(sportName)
        parcel.writeString(_type)
    }

    // Only preview is parcelled, so the read and write sides each handle one nullable string.
    data class AsoGiftImage(@SerializedName("preview")
                            val preview: String?) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(preview)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AsoGiftImage> = object : Parcelable.Creator<AsoGiftImage> {
                override fun createFromParcel(parcel: Parcel): AsoGiftImage {
                    return AsoGiftImage(parcel.readString())
                }

                override fun newArray(size: Int): Array<AsoGiftImage?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // A gift as the server sends it. The name is localized through LocalizedMap, while the image
    // and URL are passed through unchanged.
    data class AsoGift(
            @SerializedName("name")
            private val localizedName: LocalizedMap?,
            @SerializedName("image")
            val image: String?,
            @SerializedName("url")
            override val url: String?,
            @SerializedName("amount_winners")
            override val winners: String?
    ) : Gift {

        /**
         * "" when the name map is absent or gives no localized value.
         */
        override val name: String
            get() = localizedName?.getLocalized() ?: ""

        override val imageUrl: String?
            get() = image
    }

    // Progress figures as the server reports them, with distance in kilometres and duration in
    // hours. For a duo, me and other hold each partner's own Completion, which the parent class
    // adds together.
    data class Completion(
            @SerializedName("completion")
            val completionPercent: Double = 0.0,
            @SerializedName("total_distance")
            val totalDistance: Double = 0.0,
            @SerializedName("total_duration")
            val totalDuration: Double = 0.0,
            @SerializedName("total_elevation")
            val totalElevation: Double = 0.0,
            @SerializedName("total_run")
            val totalRun: Double = 0.0,
            @SerializedName("runner")
            val runner: String = "",
            @SerializedName("avg_speed")
            private val speed: Float? = null,
            @SerializedName("me")
            val me: Completion? = null,
            @SerializedName("other")
            val other: Completion? = null,
            @SerializedName("total")
            val total: Double = 0.0
    ) : Serializable, Statistic {

        override val distanceTravelledKm: Float
            get() = totalDistance.toFloat()

        /**
         * Hours converted to milliseconds and truncated; for example 2.0 becomes 7200000.
         */
        override val runningTimeMs: Long
            get() = (totalDuration * 3600000L).toLong()

        /**
         * 0 when the server sent no average speed.
         */
        override val averageSpeed: Float
            get() = speed ?: 0F

        override val dPlusM: Float
            get() = totalElevation.toFloat()

        /**
         * The same duration as runningTimeMs, kept in hours.
         */
        override val runningTimeH: Float
            get() = totalDuration.toFloat()

        override val completion: Float
            get() = completionPercent.toFloat()

        /**
         * The server sends the count as a Double; it is truncated, so 3.9 gives 3.
         */
        override val numberOfActivities: Int
            get() = totalRun.toInt()

        /**
         * This statistic carries no activity or sync lists, so both getters return empty lists.
         */
        override val activities: List<ActivityInfo>
            get() = emptyList()

        override val trackerLastSyncData: List<TrackerLastSyncedDate>
            get() = emptyList()
    }

    // One goal rule. Distance and time arrive as strings in kilometres and hours, and
    // ASOChallengeInfo reads only the first rule of its list.
    data class Rule(@SerializedName("time")
                    val time: String?,
                    @SerializedName("distance")
                    val distance: String?,
                    @SerializedName("elevation")
                    val elevation: Float?,
                    @SerializedName("cumulated")
                    val cumulated: Boolean?,
                    @SerializedName("start_time")
                    val startTimeStr: String?,
                    @SerializedName("end_time")
                    val endTimeStr: String?,
                    @SerializedName("id")
                    val id: Long = 0L,
                    @SerializedName("challenge_id")
                    val challengeId: Long = 0L
    ) : Serializable {
        /**
         * Checked in priority order, so a rule with both distance and time set is a DISTANCE rule.
         * DEFAULT is returned only when all three are null.
         */
        val challengeCategory: ChallengeCategory
            get() {
                if (distance != null) return ChallengeCategory.DISTANCE
                if (time != null) return ChallengeCategory.TIME
                if (elevation != null) return ChallengeCategory.ELEVATION

                return ChallengeCategory.DEFAULT
            }
    }
}
