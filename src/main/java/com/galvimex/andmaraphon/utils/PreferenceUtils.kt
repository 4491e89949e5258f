/*
 * Stores app settings in the default SharedPreferences and exposes them as typed properties, save
 * functions and LiveData. init must set the context before any read or write, since both the lazy
 * prefs and getPref depend on it. Several getters write a default back on first read, so a plain
 * read can change stored state. The SharedPreferenceLiveData subclasses mirror one key each,
 * reading it on activation and following changes while observed.
 */
package com.galvimex.andmaraphon.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.init.InitConfig
import com.galvimex.andmaraphon.bo.user.ASOUser
import com.galvimex.andmaraphon.bo.user.User
import java.util.Locale

@SuppressLint("ApplySharedPref")
object PreferenceUtils {
    private const val PREF_INIT_CONFIG = "pref_init_config"
    private const val SHOW_TUTORIAL = "user_saw_tutorial"
    private const val CURRENT_LANG = "currentLang"
    const val CURRENT_METRIC = "currentMetric"
    const val CURRENT_MEASUREMENT = "currentMeasurement"
    const val OBTAINED_BADGES_SEEN = "obtained_badges_seen"
    const val PENDING_INVITATIONS_NUMBER = "pendingInvitationsNumber"
    private const val COMPANY_CODE = "company_code"
    private const val IS_REGISTERED_ON_EVENT = "is_registered_on_event"
    private const val TIME_TO_ACTIVE_ID = "time_to_active_id"
    private const val PREF_LAST_VERSION_CODE = "pref_last_version_code"
    private const val FORCE_REFRESH_DEVICES_LAST_TIME = "forceRefreshLastTime"
    private const val SAVED_YEAR_ID = "saved_year_id"

    /**
     * In-memory cache for initConfig; null means either not loaded yet or nothing stored, so an
     * absent config is re-read on every access.
     */
    private var initConfigValue: InitConfig? = null

    /**
     * Used by userLiveData; maps the User type through InterfaceAdapter with ASOUser.
     */
    internal val gson: Gson by lazy {
        GsonBuilder()
                .registerTypeAdapter(User::class.java, InterfaceAdapter<User, ASOUser>())
                .create()
    }

    /**
     * Must be assigned through init before any preference access, or the lateinit read throws.
     */
    internal lateinit var context: Context

    /**
     * Resolved once on first use with whatever context is set then; getPref instead looks up the
     * same default preferences on every call.
     */
    private val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    /**
     * A LiveData bound to one preference key, reading it on activation and following changes to
     * that key while observed.
     */
    abstract class SharedPreferenceLiveData<T>(
            val sharedPrefs: SharedPreferences,
            private val key: String,
            private val defValue: T
    ) : LiveData<T>() {
        /**
         * Kept as a field so the same instance can be unregistered in onInactive.
         */
        private val preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == this.key) {
                value = getValueFromPreferences(key, defValue)
            }
        }

        override fun onActive() {
            super.onActive()
            // Re-read on activation because changes made while inactive were not observed.
            value = getValueFromPreferences(key, defValue)
            sharedPrefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        }

        override fun onInactive() {
            sharedPrefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
            super.onInactive()
        }

        abstract fun getValueFromPreferences(key: String, defValue: T): T
    }

    class SharedPreferenceIntLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Int) :
            SharedPreferenceLiveData<Int>(sharedPrefs, key, defValue) {
        override fun getValueFromPreferences(key: String, defValue: Int): Int =
                sharedPrefs.getInt(key, defValue)
    }

    class SharedPreferenceStringLiveData(sharedPrefs: SharedPreferences, key: String, defValue: String) :
            SharedPreferenceLiveData<String>(sharedPrefs, key, defValue) {
        /**
         * A null from getString becomes an empty string, so observers never receive null.
         */
        override fun getValueFromPreferences(key: String, defValue: String): String =
                sharedPrefs.getString(key, defValue) ?: ""
    }

    class SharedPreferenceBooleanLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Boolean) :
            SharedPreferenceLiveData<Boolean>(sharedPrefs, key, defValue) {
        override fun getValueFromPreferences(key: String, defValue: Boolean): Boolean =
                sharedPrefs.getBoolean(key, defValue)
    }

    class SharedPreferenceFloatLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Float) :
            SharedPreferenceLiveData<Float>(sharedPrefs, key, defValue) {
        override fun getValueFromPreferences(key: String, defValue: Float): Float =
                sharedPrefs.getFloat(key, defValue)
    }

    class SharedPreferenceLongLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Long) :
            SharedPreferenceLiveData<Long>(sharedPrefs, key, defValue) {
        override fun getValueFromPreferences(key: String, defValue: Long): Long =
                sharedPrefs.getLong(key, defValue)
    }

    class SharedPreferenceStringSetLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Set<String>) :
            SharedPreferenceLiveData<Set<String>>(sharedPrefs, key, defValue) {
        override fun getValueFromPreferences(key: String, defValue: Set<String>): Set<String> =
                sharedPrefs.getStringSet(key, defValue) ?: emptySet()
    }

    /**
     * Must run before any other member that touches preferences.
     */
    fun init(context: Context) {
        PreferenceUtils.context = context
    }

    /**
     * Notification flags live under caller-chosen keys, so the same key must be used for reading
     * and writing.
     */
    fun isNotificationEnabled(key: String, defValue: Boolean) =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue)

    fun setNotificationEnabled(key: String, value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(key, value)
                .apply()
    }

    /**
     * Lets Java callers reach the property through an explicitly named accessor.
     */
    @JvmName("initConfigOf") fun getInitConfig() = initConfig

    var initConfig: InitConfig? get() {
        if (initConfigValue == null) {
            // Gson returns null for a null input string, so a missing entry leaves the cache null.
            initConfigValue = ProjectApi.GSON.fromJson(
                    prefs.getString(PREF_INIT_CONFIG, null),
                    InitConfig::class.java
            )
        }
        return initConfigValue
    }
    set(config) {
        initConfigValue = config
        // The cache updates at once while apply writes to disk in the background; a null config is
        // stored as the JSON text null, which reads back as null.
        prefs.edit().putString(PREF_INIT_CONFIG, ProjectApi.GSON.toJson(config)).apply()
    }

    fun saveLang(locale: String) =
            getPref().edit().putString(CURRENT_LANG, locale).apply()

    @SuppressLint("CommitPrefEdits")
    fun saveCurrentLang(activity: Activity?, locale: String, onCancelListener: () -> Unit = {}) {
        // Choosing the current language again is a no-op, with no dialog and no restart.
        if (currentLang == locale) {
            return
        }
        // Without an activity nothing is saved.
        activity ?: return

        // On this flavor the restart happens at once; otherwise the dialog decides, and cancelling
        // only runs onCancelListener, leaving the language unchanged.
        if (AppUtils.isRiyadFlavor()) {
            saveAndRestart(activity, locale)
        } else {
            AppUtils.showRestartDialog(activity, { _, _ -> saveAndRestart(activity, locale) }, onCancelListener)
        }
    }

    /**
     * The locale is applied to the activity and the application context, then persisted before the
     * splash screen starts and this activity finishes.
     */
    private fun saveAndRestart(activity: Activity, locale: String) {
        AppUtils.setLocale(activity, locale)
        activity.applicationContext?.run { AppUtils.setLocale(this, locale) }
        saveLang(locale)
        AppUtils.startSplashActivity(activity)
        activity.finish()
    }

    val currentLang: String get() {
        val currentLang = getPref().getString(CURRENT_LANG, "") ?: ""
        // On first read the device language is checked against LanguageUtils.appLanguages; for
        // example, a device language that is not listed falls back to English, and the result is
        // saved so later reads return it directly.
        if (TextUtils.isEmpty(currentLang)) {
            var defaultLang = Locale.getDefault().language

            if (!LanguageUtils.appLanguages.contains(defaultLang)) {
                defaultLang = Locale.ENGLISH.language
            }
            PreferenceUtils.saveLang(defaultLang)
            return defaultLang
        }

        return currentLang
    }

    @JvmName("currentLangOf") fun getCurrentLang() = currentLang

    @SuppressLint("CommitPrefEdits")
    fun saveMetric(metric: String) {
        getPref().edit().putString(CURRENT_METRIC, metric).apply()
    }

    @JvmName("currentMetricOf") fun getCurrentMetric() = currentMetric

    val currentMetric: Metric get() {
        var metric = getPref().getString(CURRENT_METRIC, "") ?: ""
        // An empty or missing value defaults to km, which is saved before being converted.
        if (TextUtils.isEmpty(metric)) {
            metric = "km"
            saveMetric(metric)
        }

        return Metric.fromString(metric)
    }

    @SuppressLint("CommitPrefEdits")
    fun saveMeasurement(measurement: String) {
        getPref().edit().putString(CURRENT_MEASUREMENT, measurement).apply()
    }

    @JvmName("currentMeasurementOf") fun getCurrentMeasurement() = currentMeasurement

    val currentMeasurement: SpeedMeasurement get() {
        var measurement = getPref().getString(CURRENT_MEASUREMENT, "") ?: ""
        // An empty or missing value defaults to measurementSpeed and is saved before conversion.
        if (TextUtils.isEmpty(measurement)) {
            measurement = "measurementSpeed"
            saveMeasurement(measurement)
        }

        return SpeedMeasurement.fromString(measurement)
    }

    /**
     * Returns true until setMustShowTutorial stores another value.
     */
    fun mustShowTutorial() =
            getPref().getBoolean(SHOW_TUTORIAL, true)

    fun setMustShowTutorial(show: Boolean) =
            getPref().edit().putBoolean(SHOW_TUTORIAL, show).apply()

    fun addSeenBadge(id: String) {
        // The set from getStringSet must not be changed in place, so it is copied first; adding an
        // id already present leaves the set unchanged.
        val seen = HashSet(getPref().getStringSet(OBTAINED_BADGES_SEEN, setOf()))
        seen.add(id)
        getPref().edit().putStringSet(OBTAINED_BADGES_SEEN, seen).apply()
    }

    fun setPendingInvitesNumber(number: Int) {
        getPref().edit().putInt(PENDING_INVITATIONS_NUMBER, number).apply()
    }

    /**
     * Reads 0 when no time has been stored.
     */
    var forceRefreshSportDataTime: Long
        get() = getPref().getLong(FORCE_REFRESH_DEVICES_LAST_TIME, 0)
        set(time) = getPref().edit().putLong(FORCE_REFRESH_DEVICES_LAST_TIME, time).apply()

    /**
     * Reads 0 when no version code has been stored.
     */
    var lastVersionCode: Int get() {
        return prefs.getInt(PREF_LAST_VERSION_CODE, 0)
    }
    set(versionCode) {
        prefs.edit().putInt(PREF_LAST_VERSION_CODE, versionCode).apply()
    }

    var savedYearId: String?
        get() = getPref().getString(SAVED_YEAR_ID, null)
        set(yearId) = getPref().edit {
            putString(SAVED_YEAR_ID, yearId)
        }

    private fun getPref() = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Each call returns a new LiveData; nothing is cached or shared between callers.
     */
    fun intLiveData(key: String, defValue: Int): SharedPreferenceLiveData<Int> {
        val pref: SharedPreferences = getPref()
        return SharedPreferenceIntLiveData(pref, key, defValue)
    }

    fun stringLiveData(key: String, defValue: String): SharedPreferenceLiveData<String> {
        val pref: SharedPreferences = getPref()
        return SharedPreferenceStringLiveData(pref, key, defValue)
    }

    fun booleanLiveData(key: String, defValue: Boolean): SharedPreferenceLiveData<Boolean> {
        val pref: SharedPreferences = getPref()
        return SharedPreferenceBooleanLiveData(pref, key, defValue)
    }

    fun floatLiveData(key: String, defValue: Float): SharedPreferenceLiveData<Float> {
        val pref: SharedPreferences = getPref()
        return SharedPreferenceFloatLiveData(pref, key, defValue)
    }

    fun longLiveData(key: String, defValue: Long): SharedPreferenceLiveData<Long> {
        val pref: SharedPreferences = getPref()
        return SharedPreferenceLongLiveData(pref, key, defValue)
    }

    fun stringSetLiveData(key: String, defValue: Set<String>): SharedPreferenceLiveData<Set<String>> {
        val pref: SharedPreferences = getPref()
        return SharedPreferenceStringSetLiveData(pref, key, defValue)
    }

    /**
     * Defaults to null, so a missing key gives a null user; stored JSON is always parsed as
     * ASOUser.
     */
    fun userLiveData(key: String): SharedPreferenceLiveData<User?> {
        val pref: SharedPreferences = getPref()
        return object : SharedPreferenceLiveData<User?>(pref, key, null) {
            // The user is stored as JSON and read back as its concrete type
            override fun getValueFromPreferences(key: String, defValue: User?): User? =
                    gson.fromJson(sharedPrefs.getString(key, null), ASOUser::class.java)
        }
    }
}
