/*
 * Sends screen and click events to Piano Analytics under page names that all start with a year
 * prefix. init reads the site and collect domain from resources, configures the shared
 * PianoAnalytics instance and attaches device, OS, ANDROID_ID and language properties. It must run
 * before trackScreen or trackClick, because both reach the lateinit tracker and would otherwise
 * throw. Those two fill any %s placeholders in a name constant with their arguments and pass the
 * result to trackEvent, which wraps it in an Event whose name and property key come from
 * EventType.
 */
package com.galvimex.andmaraphon.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.galvimex.andmaraphon.R
import io.piano.analytics.Configuration
import io.piano.analytics.Event
import io.piano.analytics.PianoAnalytics

@SuppressLint("StaticFieldLeak")
object XitiTracker {

    /**
     * Interpolated at compile time into every constant below, so changing it renames all screens
     * and clicks at once.
     */
    private const val XITI_YEAR = 2020

    // Site
    const val PAGE_SPLASH = "$XITI_YEAR::splashscreen"
    const val PAGE_ONBOARDING_INFO = "$XITI_YEAR::onboarding::presentation"
    const val PAGE_ONBOARDING_CGU = "$XITI_YEAR::onboarding::cgu"
    const val PAGE_LOGIN = "$XITI_YEAR::onboarding::connectez_vous"
    const val PAGE_REGISTER = "$XITI_YEAR::onboarding::inscrivez-vous"
    const val PAGE_COUNTDOWN = "$XITI_YEAR::live::compte_a_rebours"
    const val PAGE_LIVE_RTRT = "$XITI_YEAR::live::rtrt"
    const val PAGE_TRAININGS = "$XITI_YEAR::entrainements"
    const val PAGE_PROFILE = "$XITI_YEAR::profil"
    const val PAGE_FRIENDS = "$XITI_YEAR::amis"

    // Site badges
    const val PAGE_MY_BADGES = "$XITI_YEAR::profil::mes_badges"
    const val PAGE_FRIEND_BADGES = "$XITI_YEAR::amis::ami::badge"
    const val PAGE_NOT_FRIEND_BADGES = "$XITI_YEAR::amis::non_ami::public::badge"

    // Site stats
    const val PAGE_STATS = "$XITI_YEAR::profil::mes_statistiques"
    const val PAGE_FRIEND_STATS = "$XITI_YEAR::amis::ami::statistiques"
    const val PAGE_NOT_FRIEND_STATS = "$XITI_YEAR::amis::non_ami::public::statistiques"

    // Site profile
    const val PAGE_PREFERENCES = "$XITI_YEAR::profil::mes_preferences"

    // Site assistance
    const val PAGE_ASSISTANCE = "$XITI_YEAR::assistance_technique"
    const val PAGE_POLICY = "$XITI_YEAR::droits_RGPD"
    const val PAGE_TERMS_OF_SERVICE = "$XITI_YEAR::cgu"

    const val PAGE_CONNECTED_APPS = "$XITI_YEAR::onboarding::objets_connectes"

    const val PAGE_GUIDES_LIST = "$XITI_YEAR::liste_des_guides"
    /**
     * Names with <<%s>> need one argument to trackScreen or trackClick; called with none, the %s
     * is sent as written, and with too few for a format String.format throws
     * MissingFormatArgumentException.
     */
    const val PAGE_GUIDES_DETAILS = "$XITI_YEAR::guide::<<%s>>"
    const val PAGE_PLUS = "$XITI_YEAR::tab_plus"
    const val PAGE_TRAININGS_LIST = "$XITI_YEAR::liste_des_entrainements"
    const val PAGE_TRAINING_DETAILS = "$XITI_YEAR::entrainement::<<%s>>"

    const val PAGE_FACEBOOK = "$XITI_YEAR::social::facebook"
    const val PAGE_TWITTER = "$XITI_YEAR::social::twitter"
    const val PAGE_INSTAGRAM = "$XITI_YEAR::social::instagram"
    const val PAGE_PARTNERS = "$XITI_YEAR::partenaires"
    const val PAGE_CHALLENGES_LIST = "$XITI_YEAR::liste_des_challenges"
    /**
     * These names hold no %s, so String.format ignores any params passed with them and the text
     * between << and >> is sent unchanged.
     */
    const val PAGE_CHALLENGE_DETAILS = "$XITI_YEAR::challenge::<<nom_challenge>>::description"
    const val PAGE_CHALLENGE_INVITATION_LIST = "$XITI_YEAR::challenge::<<nom_challenge>>::invitations"

    // Clicks
    const val CLICK_SITE = "$XITI_YEAR::site"

    const val PAGE_CHALLENGE_FRIEND_LIST = "$XITI_YEAR::challenge::<<nom_challenge>>::invitation::ami"
    const val PAGE_CHALLENGES_COMPARE_FRIEND = "$XITI_YEAR::challenge::<<%s>>::comparaison::ami"
    const val PAGE_FRIENDS_LIST = "$XITI_YEAR::amis::liste_des_amis"
    const val PAGE_FIND_FRIENDS = "$XITI_YEAR::amis::trouver_des_amis"

    /**
     * Example: trackClick(CLICK_CHALLENGE_REGISTRATION, "run") sends the prefix followed by
     * ::challenge::<<run>>::inscription.
     */
    const val CLICK_CHALLENGE_SUBSCRIPTION = "$XITI_YEAR::liste_des_challenges::<<%s>>::inscription"
    const val CLICK_CHALLENGE_REGISTRATION = "$XITI_YEAR::challenge::<<%s>>::inscription"
    const val CLICK_CHALLENGE_A_FRIEND = "$XITI_YEAR::challenge::<<%s>>::defi"
    const val CLICK_CHALLENGE_COMPARE_TO_SAS = "$XITI_YEAR::challenge::<<%s>>::comparaison::sas"
    const val CLICK_CHALLENGE_COMPARE_TO_GENDER = "$XITI_YEAR::challenge::<<%s>>::comparaison::sexe"
    const val CLICK_CHALLENGE_COMPARE_TO_AGE = "$XITI_YEAR::challenge::<<%s>>::comparaison::age"
    const val CLICK_CHALLENGE_SHARE_COPY = "$XITI_YEAR::challenge::<<%s>>::partage::copier"
    const val CLICK_CHALLENGE_SHARE_FACEBOOK = "$XITI_YEAR::challenge::<<%s>>::partage::fb"
    const val CLICK_CHALLENGE_SHARE_TWITTER = "$XITI_YEAR::challenge::<<%s>>::partage::twitter"
    const val CLICK_CHALLENGE_SHARE_MESSENGER = "$XITI_YEAR::challenge::<<%s>>::partage::messenger"

    const val CLICK_PARTNER_SITE = "$XITI_YEAR::challenge::<<%s>>::lien::partenaire"
    const val CLICK_GIFT_CHALLENGE = "$XITI_YEAR::challenge::<<%s>>::lien::dotation"

    const val CLICK_BADGE_SHARE_FACEBOOK = "$XITI_YEAR::challenge::<<%s>>::partage::fb"
    const val CLICK_BADGE_SHARE_TWITTER = "$XITI_YEAR::challenge::<<%s>>::partage::twitter"
    const val CLICK_BADGE_SHARE_MESSENGER = "$XITI_YEAR::challenge::<<%s>>::partage::messenger"
    const val CLICK_BADGE_CHALLENGE = "$XITI_YEAR::badge::<<%s>>::challenge_detail"
    const val CLICK_FINISHED_BADGE = "$XITI_YEAR::badge::<<%s>>::termine"

    const val CLICK_COUNTDOWN_USEFUL_INFO = "$XITI_YEAR::live::informations_utiles"

    const val TOGGLE_PROFILE_MAKE_PUBLIC = "$XITI_YEAR::profil_public"
    const val TOGGLE_PROFILE_MAKE_PRIVATE = "$XITI_YEAR::profil_privé"

    const val CLICK_PROFILE_DISCONNECTION = "$XITI_YEAR::profil::deconnexion"
    const val CLICK_NOTE_THE_APP = "$XITI_YEAR::notez_lapp"
    const val CLICK_SHARE_THE_APP = "$XITI_YEAR::partagez_lapp"

    const val CLICK_STATS_COMPARE_SAS = "$XITI_YEAR::profil::mes_statistiques::comparaison::sas"
    const val CLICK_STATS_COMPARE_GENDER = "$XITI_YEAR::profil::mes_statistiques::comparaison::sexe"
    const val CLICK_STATS_COMPARE_AGE = "$XITI_YEAR::profil::mes_statistiques::comparaison::age"
    const val CLICK_STATS_COMPARE_GROUP = "$XITI_YEAR::profil::mes_statistiques::comparaison::group"
    const val CLICK_STATS_COMPARE_SUBGROUP = "$XITI_YEAR::profil::mes_statistiques::comparaison::subgroup"
    const val CLICK_STATS_COMPARE_ENTERPRISE_GROUP = "$XITI_YEAR::profil::mes_statistiques::comparaison::enterprise_group"
    const val CLICK_STATS_COMPARE_ENTERPRISE_GROUP_TO_GROUP = "$XITI_YEAR::profil::mes_statistiques::comparaison::enterprise_group_to_group"

    const val CLICK_STATS_COMPARE_FRIEND = "$XITI_YEAR::profil::mes_statistiques::comparaison::ami"

    const val CLICK_SEND_FRIENDS_REQUEST = "$XITI_YEAR::amis::demande::envoi"
    const val CLICK_ACCEPT_FRIEND_REQUEST = "$XITI_YEAR::amis::demande::acceptation"
    const val CLICK_REFUSE_FRIEND_REQUEST = "$XITI_YEAR::amis::demande::refus"
    const val CLICK_SUPRESS_A_FRIEND = "$XITI_YEAR::amis::supprimer"

    const val CLICK_ADD_CONNECTED_APP = "$XITI_YEAR::objets_connectes::<<%s>>::ajout"
    const val CLICK_REMOVE_CONNECTED_APP = "$XITI_YEAR::objets_connectes::<<%s>>::suppression"

    /**
     * Keys of the map handed to setProperties in init; only the key strings are fixed here, the
     * values are read from the device at init time.
     */
    private const val DEVICE_CONSTRUCTOR = "device_constructor"
    private const val DEVICE_MODEL = "device_model"
    private const val OS_VERSION = "os_version"
    private const val UUID = "uuid"
    private const val EVENT_LANGUAGE = "langue"

    /**
     * Maps each event kind to the Piano event name and to the single property key that carries the
     * page or click name, e.g. SCREEN sends "page.display" with {"page" to name}.
     */
    private enum class EventType(val eventName: String, val propertyName: String) {
        SCREEN("page.display", "page"),
        CLICK("click.action", "click")
    }

    /**
     * Set only by init; any track call before it throws UninitializedPropertyAccessException.
     */
    private lateinit var tracker: PianoAnalytics

    fun init(context: Context) {
        // The device's ANDROID_ID is reported as the uuid property.
        val uuid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val xitiSite = context.getString(R.string.xiti_site)
        // Checked before anything is configured, so an empty site string aborts init and leaves
        // tracker unset.
        if (xitiSite.isEmpty())
            throw IllegalArgumentException("Xiti site attribute isn't set.")
        val trackurProperties = hashMapOf<String, Any>()
        trackurProperties[OS_VERSION] = getAndroidVersion()
        trackurProperties[DEVICE_MODEL] = Build.MODEL
        trackurProperties[DEVICE_CONSTRUCTOR] = Build.MANUFACTURER
        trackurProperties[UUID] = uuid
        trackurProperties[EVENT_LANGUAGE] = context.resources.configuration.locale.language
        tracker = PianoAnalytics.getInstance(context)
        // parseInt throws NumberFormatException if the site string is not a decimal integer;
        // offline storage is REQUIRED, and crash detection and the background session duration
        // come from boolean and integer resources.
        val configuration = Configuration.Builder()
            .withCollectDomain(context.getString(R.string.xiti_domain))
            .withSite(Integer.parseInt(context.getString(R.string.xiti_site)))
            .enableCrashDetection(context.resources.getBoolean(R.bool.xiti_enable_crash_detection))
            .withOfflineStorageMode(Configuration.OfflineStorageMode.REQUIRED)
            .withSessionBackgroundDuration(context.resources.getInteger(R.integer.xiti_session_background_duration))
            .build()
        tracker.setConfiguration(configuration)
        // Properties are set after the configuration, on the same instance that trackEvent later
        // uses.
        tracker.setProperties(trackurProperties)
    }

    /**
     * The log tag is the object's simple class name, so every tracked event is logged under one
     * tag together with its kind and name.
     */
    private fun trackEvent(name: String, eventType: EventType) {
        val simpleName = XitiTracker::class.java.simpleName
        DebugLog.d(simpleName, "track " + eventType.propertyName + ": " + name)
        tracker.sendEvent(Event(eventType.eventName, mapOf(eventType.propertyName to name)))
    }

    fun trackScreen(screenName: String, vararg params: String) {
        // Formatting runs only when params were given, so a name with no arguments reaches the
        // tracker as is, even if it holds a % sign.
        trackEvent(if (params.isEmpty()) screenName else String.format(screenName, *params), EventType.SCREEN)
    }

    fun trackClick(clickName: String, vararg params: String) {
        // Same flow as trackScreen, but sent as a "click.action" event keyed by "click".
        trackEvent(if (params.isEmpty()) clickName else String.format(clickName, *params), EventType.CLICK)
    }

    @Suppress("UNUSED_PARAMETER")
    fun hitPage(name: String) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun hitPage(name: String, param: String) {
        hitPage(String.format(name, param))
    }

    @Suppress("UNUSED_PARAMETER")
    fun hitClick(tag: String) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun hitClick(tag: String, param: String) {
        hitClick(String.format(tag, param))
    }

    /**
     * Builds a single string from SDK_INT and RELEASE in the form "Android SDK: <SDK_INT>
     * (<RELEASE>)" for the os_version property.
     */
    private fun getAndroidVersion(): String {
        val release = Build.VERSION.RELEASE
        val sdkVersion = Build.VERSION.SDK_INT
        return "Android SDK: $sdkVersion ($release)"
    }
}
