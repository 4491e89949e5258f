/*
 * Binds a badge record from JSON and exposes it as a Trophy. In the Riyad flavor, title and
 * description come from the plain fields. Otherwise they come from the per-language fields, and
 * Arabic reads the English ones. Both the app language and the parsed obtention date are computed
 * once per object, on first read, and then cached.
 */
package com.galvimex.andmaraphon.bo.badges

import com.google.gson.annotations.SerializedName
import com.galvimex.andmaraphon.bo.challenges.ChallengeType
import com.galvimex.andmaraphon.utils.AppUtils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ASOTrophy(
        @SerializedName("badge_url") private val badgeUrl: String? = null,
        @SerializedName("challenge_id") private val chalId: Long? = null,
        @SerializedName("obtained") private val obtained: Boolean? = null,
        @SerializedName("obtention_date") private val obtentionDateStr: String? = null,
        @SerializedName("name") val title_: String = "",
        @SerializedName("description") val description_: String = "",
        @SerializedName("name_en") private val nameEn: String? = null,
        @SerializedName("name_fr") private val nameFr: String? = null,
        @SerializedName("description_en") private val descriptionEn: String? = null,
        @SerializedName("description_fr") private val descriptionFr: String? = null,
        @SerializedName("type") private val typeStr: String? = null
) : Trophy {

    private val obtentionTime by lazy {
        return@lazy try {
            // Any failure, including a null string or a different format, gives 0, so callers
            // cannot tell a missing date from the epoch.
            dateFormat.parse(obtentionDateStr).time
        } catch (ex: Exception) {
            0L
        }
    }

    override val iconUrl: String? get() {
        return badgeUrl
    }

    override val id: Long get() {
        // A missing challenge id maps to 0.
        return chalId ?: 0
    }

    override val description: String get() {
        if (AppUtils.isRiyadFlavor()) {
            return description_
        }
        // A null per-language field becomes an empty string rather than falling back to another
        // language.
        return when (lang) {
            AppUtils.AppLang.FRENCH -> descriptionFr
            AppUtils.AppLang.ENGLISH -> descriptionEn
            AppUtils.AppLang.ARABIC -> descriptionEn
        } ?: ""
    }

    override val title: String get() {
        if (AppUtils.isRiyadFlavor()) {
            return title_
        }
        return when (lang) {
            AppUtils.AppLang.FRENCH -> nameFr
            AppUtils.AppLang.ENGLISH -> nameEn
            AppUtils.AppLang.ARABIC -> nameEn
        } ?: ""
    }

    /**
     * Cached on first use, so a later language change does not alter this trophy's title or
     * description.
     */
    private val lang by lazy {
        AppUtils.getAppLang()
    }

    override val isFinishedByUser: Boolean get() {
        return obtained == true
    }

    override val obtentionDate: Long get() {
        return obtentionTime
    }

    override val challengeType: ChallengeType get() {
        // Unknown or missing type strings, including the "badge" value held in TYPE_BADGE, map to
        // AUTO.
        return when (typeStr) {
            "charity_challenge" -> {
                ChallengeType.CARITATIVE_CHALLENGE
            }
            "duo_challenge" -> {
                ChallengeType.DUO_CHALLENGE
            }
            "challenge" -> {
                ChallengeType.CHALLENGE
            }
            else -> {
                ChallengeType.AUTO
            }
        }
    }

    override val hashTag: String? get() = null

    companion object {
        val TYPE_BADGE = "badge"
        /**
         * One instance is shared by every trophy. The Z pattern expects an offset such as +0000,
         * and the parsed offset, not the UTC setting, decides the resulting instant.
         */
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).also { it.timeZone = TimeZone.getTimeZone("UTC") }
    }
}
