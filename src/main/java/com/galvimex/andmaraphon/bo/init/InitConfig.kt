/*
 * Models the startup configuration read from JSON through Gson's SerializedName keys, and derives
 * values the app uses from it. Any section may be absent. The computed properties call
 * AppUtils.getAppLang() on each access and pick the matching link from AppUrls, Login or LiveItem,
 * so their results follow the current language and are not cached. checkVersion compares a fixed
 * app version against the android update thresholds, and isLiveStarted combines the live item's
 * visibility with its countdown end time.
 */
package com.galvimex.andmaraphon.bo.init

import com.google.gson.annotations.SerializedName
import com.galvimex.andmaraphon.utils.AppUtils

/**
 * Every section defaults to null, so a response missing any key still builds an object; the
 * getters below read a null section as a missing link or a false flag.
 */
data class InitConfig(
	@SerializedName("live_item") val liveItem: LiveItem? = null,
	@SerializedName("force_update") val forceUpdate: ForceUpdate? = null,
	@SerializedName("guides") val guides: Guides? = null,
	@SerializedName("trainings") val trainings: Trainings? = null,
	@SerializedName("app_urls") val appUrls: AppUrls? = null,
	@SerializedName("login") val login: Login? = null,
	@SerializedName("aso_api")val asoApi: AsoApi?=null,
		@SerializedName("content_availability")val contentAvailability: ContentAvailability?=null,
		@SerializedName("tracker_info")val trackerInfo: TrackerInfo?=null
) {

	val isLiveItemShown: Boolean
		get() = liveItem?.isShown ?: false

	/**
	 * True only when the live item is shown and the current time is past the countdown end. With
	 * no end timestamp the threshold is 0, so a shown item counts as started at once.
	 */
	val isLiveStarted: Boolean
		get() {
			val startTime = liveItem?.getCountdownEndTime() ?: 0L
			return isLiveItemShown && System.currentTimeMillis() > startTime
		}

	/**
	 * Returns an empty string, never null, when the live item or its URL is absent.
	 */
	val liveUrl: String
		get() = liveItem?.liveUrl ?: ""

	/**
	 * The app version is fixed at 12 here. Example: current_version 15 and min_version 10 give
	 * SOFT; min_version 13 gives FORCE_UPDATE; current_version 12 or lower gives UPTODATE, as does
	 * a missing android section, since both values then read as 0.
	 */
	fun checkVersion(): UpdateStatus {
		val currentAppVersion = 12
		val currentVersion = forceUpdate?.android?.currentVersion ?: 0
		if (currentAppVersion >= currentVersion) return UpdateStatus.UPTODATE
		val minVersion = forceUpdate?.android?.minVersion ?: 0
		return if (currentAppVersion >= minVersion) UpdateStatus.SOFT else UpdateStatus.FORCE_UPDATE
	}

	/**
	 * French and English pick their own link; any other language, Arabic included, falls back to
	 * the Arabic one.
	 */
	val cguUrl: String?
		get() {
			val appLang = AppUtils.getAppLang()
			return when (appLang) {
				AppUtils.AppLang.FRENCH -> appUrls?.cguFr
				AppUtils.AppLang.ENGLISH -> appUrls?.cguEn
				else -> appUrls?.cguAr
			}
		}

	/**
	 * Only Arabic has its own link; every other language uses the English one, read from the
	 * nested android field.
	 */
	val sfaUrl: String?
		get() {
			val appLang = AppUtils.getAppLang()
			return when (appLang) {
				AppUtils.AppLang.ARABIC -> appUrls?.sfaAr?.android
				else -> appUrls?.sfaEn?.android
			}
		}

	/**
	 * French gets the French link; every other language, Arabic included, gets the English one.
	 */
	val bookTrainingsUrl: String?
		get() {
			val appLang = AppUtils.getAppLang()
			val urlFromSettings = if (appLang == AppUtils.AppLang.FRENCH) {
				appUrls?.trainingsFr
			} else {
				appUrls?.trainingsEn
			}
			return urlFromSettings
		}

	val siteUrl: String?
		get() {
			val appLang = AppUtils.getAppLang()
			return when (appLang) {
				AppUtils.AppLang.FRENCH -> appUrls?.siteFr
				AppUtils.AppLang.ENGLISH -> appUrls?.siteEn
				else -> appUrls?.siteAr
			}
		}

	val partnersUrl: String?
		get() {
			val appLang = AppUtils.getAppLang()
			return when (appLang) {
				AppUtils.AppLang.FRENCH -> appUrls?.partnersFr
				AppUtils.AppLang.ENGLISH -> appUrls?.partnersEn
				else -> appUrls?.partnersAr
			}
		}
	/**
	 * Returns the same link in every language.
	 */
	val officialsUrl: String?
		get() {
			return appUrls?.officials
		}

	val loginForgetPasswordUrl: String?
		get() {
			val appLang = AppUtils.getAppLang()
			return when (appLang) {
				AppUtils.AppLang.FRENCH -> login?.forgotPasswordUrlFr
				AppUtils.AppLang.ENGLISH -> login?.forgotPasswordUrlEn
				else -> login?.forgotPasswordUrlAr
			}
		}

	/**
	 * Results of checkVersion, ordered from no action through an optional update to a mandatory
	 * one.
	 */
	enum class UpdateStatus {
		UPTODATE,
		SOFT,
		FORCE_UPDATE
	}

	/**
	 * Text shown before the live starts. No Arabic variant exists, so Arabic falls back to
	 * English.
	 */
	val liveBeforeStart: String?
			get() {
				val appLang = AppUtils.getAppLang()
				return if (appLang == AppUtils.AppLang.FRENCH) {
					liveItem?.before_fr
				} else {
					liveItem?.before_en
				}
			}

	data class LiveItem(
		@SerializedName("is_shown") val isShown: Boolean?,
		@SerializedName("url_android") val liveUrl: String?,
		@SerializedName("countdown_start_timestamp") private val countdownStartTimestamp: Long?,
		@SerializedName("countdown_end_timestamp") private val countdownEndTimestamp: Long?,
		@SerializedName("before_en") val before_en: String?,
		@SerializedName("before_fr") val before_fr: String?,
		@SerializedName("info_url_ar") val infoUrlAr: String?,
		@SerializedName("info_url_en") val infoUrlEn: String?,
		@SerializedName("info_url_fr") val infoUrlFr: String?
	) {
		/**
		 * Timestamps arrive in seconds and are multiplied by 1000 so they can be compared with
		 * System.currentTimeMillis(); a missing value becomes 0. Example: 1000 seconds gives
		 * 1000000 milliseconds.
		 */
		fun getCountdownStartTime() = (countdownStartTimestamp ?: 0L) * 1000L

		fun getCountdownEndTime() = (countdownEndTimestamp ?: 0L) * 1000L
	}

	data class ForceUpdate(
		@SerializedName("android") val android: PlatformForceUpdate?
	) {

		/**
		 * checkVersion compares these integers against the fixed app version, reading null as 0.
		 */
		data class PlatformForceUpdate(
			@SerializedName("current_version") val currentVersion: Int?,
			@SerializedName("min_version") val minVersion: Int?,
			@SerializedName("update_url") val updateUrl: String?
		)
	}

	data class Guides(
		@SerializedName("url_fr") val urlFr: String?,
		@SerializedName("url_en") val urlEn: String?,
		@SerializedName("url_ar") val urlAr: String?
	)

	data class Trainings(
		@SerializedName("url_fr") val urlFr: String?,
		@SerializedName("url_en") val urlEn: String?
	)

	data class RateTheApp(@SerializedName("android") val android: String?)
	data class ShareTheApp(@SerializedName("android") val android: String?)
	data class Sfa(@SerializedName("android") val android: String?)

	/**
	 * Per-language links read by the getters above; the sfa, rate and share entries each wrap a
	 * string keyed by platform.
	 */
	data class AppUrls(
		@SerializedName("partners_en") val partnersEn: String?,
		@SerializedName("partners_fr") val partnersFr: String?,
		@SerializedName("partners_ar") val partnersAr: String?,
		@SerializedName("site_en") val siteEn: String?,
		@SerializedName("site_fr") val siteFr: String?,
		@SerializedName("site_ar") val siteAr: String?,
		@SerializedName("cgu_en") val cguEn: String?,
		@SerializedName("cgu_fr") val cguFr: String?,
		@SerializedName("cgu_ar") val cguAr: String?,
		@SerializedName("sfa_en") val sfaEn: Sfa?,
		@SerializedName("sfa_ar") val sfaAr: Sfa?,
		@SerializedName("rate_the_app") val rateTheApp: RateTheApp?,
		@SerializedName("share_the_app") val shareTheApp: ShareTheApp?,
		@SerializedName("trainings_en") val trainingsEn: String?,
		@SerializedName("trainings_fr") val trainingsFr: String?,
		@SerializedName("officials") val officials: String?
	)

	data class Login(
		@SerializedName("forgot_password_url_fr") val forgotPasswordUrlFr: String?,
		@SerializedName("forgot_password_url_en") val forgotPasswordUrlEn: String?,
		@SerializedName("forgot_password_url_ar") val forgotPasswordUrlAr: String?,
		@SerializedName("timeto_event_id") val timetoEventId: String?,
		@SerializedName("terms_and_conditions_link") val termsAndConditionsLink: String?
	)
	/**
	 * When built in Kotlin, both fields default to empty strings rather than null.
	 */
	data class AsoApi(
			@SerializedName("year_id") val yearId: String = "",
			@SerializedName("sku_trial")val skuTrial: String = ""
	)
	/**
	 * When built in Kotlin, both flags default to true.
	 */
	data class ContentAvailability(
			@SerializedName("instagram") val instagram: Boolean = true,
			@SerializedName("social_wall") val socialWall: Boolean = true
	)

	data class TrackerInfo(
			@SerializedName("suunto_client_id") val suuntoClientId: String?,
			@SerializedName("garmin_health_client_id") val garminClientId: String?,
			@SerializedName("garmin_health_api_secret") val garminApiSecret: String?,
			@SerializedName("polar_client_id") val polarClientId: String?
	)
}
