/*
 * Keeps the user's connected sport apps in step between the local database, the remote API and
 * per-app notification tags, and builds the catalogue of supported apps from string resources and
 * remote tracker config. Two LiveData views map the DAO's stored rows against the lazily built
 * catalogue, one into connected apps and one into apps not yet connected. Add, disconnect and
 * local clear run their DAO writes on the RxJava io scheduler and flip the notification tag for
 * each app id they touch. getRemoteSportApps returns a Single that, on success, replaces all
 * stored rows with the server's synchronized apps.
 */
package com.galvimex.andmaraphon.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.sportapps.ConnectedSportApp
import com.galvimex.andmaraphon.bo.sportapps.GarminHealthSportApp
import com.galvimex.andmaraphon.bo.sportapps.SportApp
import com.galvimex.andmaraphon.db.dao.UserDao
import com.galvimex.andmaraphon.db.model.DBConnectedSportApp
import com.galvimex.andmaraphon.utils.NotificationUtils
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SportsAppAddedRepository(
    private val context: Context,
    private val usersDao: UserDao
) {

    /**
     * Each stored row is matched to a catalogue entry whose id equals the row's type; rows with no
     * matching entry are dropped rather than shown.
     */
    val sportAppsAddedLiveData: LiveData<List<ConnectedSportApp>> =
        Transformations.map(usersDao.getUserApps()) { apps ->
            apps.mapNotNull { dbApp ->
                sportApps.find { app -> dbApp.type == app.id }
                    ?.let { sportApp -> ConnectedSportApp(sportApp, dbApp.id) }
            }
        }

    /**
     * An app counts as available when no stored row has its id as type, so a catalogue of Fitbit
     * and Strava with a stored Strava row yields only Fitbit.
     */
    val sportAppsAvailableToAddLiveData: LiveData<List<SportApp>> =
        Transformations.map(usersDao.getUserApps()) { apps ->
            sportApps.filter { app ->
                apps.find { app.id == it.type } == null
            }
        }

    /**
     * Built once, on first access, so resources and remote config are read at that moment and
     * later config changes do not alter the list.
     */
    val sportApps: List<SportApp> by lazy { getAllSportApps() }

    fun addSportApp(app: ConnectedSportApp) {
        // scheduleDirect moves the database write and tag change off the caller's thread; nothing
        // reports completion or errors back to the caller.
        Schedulers.io().scheduleDirect {
            usersDao.addUserApp(DBConnectedSportApp(app.sportApp.id, app.connectionId))
            NotificationUtils.setEnabledSportAppTag(app.sportApp.id, true)
        }
    }

    /**
     * The local removal and the remote disconnect run independently, so the row and tag are
     * cleared even when the API call fails, and that failure is only logged.
     */
    fun disconnectSportApp(userId: String, connectedSportApp: ConnectedSportApp) {
        Schedulers.io().scheduleDirect {
            usersDao.removeUserApp(connectedSportApp.sportApp.id)
            NotificationUtils.setEnabledSportAppTag(connectedSportApp.sportApp.id, false)
        }

        ProjectApi.asoApiManager.disconnectSportApp(userId, connectedSportApp.connectionId)
            .subscribe(
                {},
                { error ->
                    Log.d("SportAppsAdded", "Error removing sport app", error)
                }
            )
    }

    fun removeLocalSportApps() {
        Schedulers.io().scheduleDirect {
            // Tags are cleared before the rows are deleted because the app ids are read from those
            // same rows.
            usersDao.getUserAppsSync().forEach {
                NotificationUtils.setEnabledSportAppTag(it.type, false)
            }
            usersDao.removeUserApps()
        }
    }

    fun getRemoteSportApps(userId: String): Single<List<ConnectedSportApp>> {
        return ProjectApi.asoApiManager.getConnectedSportApps(userId)
            .map {
                // Only apps whose synchronized flag is true are kept, so a null flag counts as not
                // synchronized; entries with an unknown type or a null id are also dropped.
                it.filter { app -> app.synchronized == true }
                    .mapNotNull { asoApp ->
                        val sportApp = sportApps.find { app -> asoApp.type == app.id }
                        if (sportApp != null && asoApp.id != null) {
                            ConnectedSportApp(sportApp, asoApp.id)
                        } else {
                            null
                        }
                    }
            }
            .doOnSuccess { appsList ->
                usersDao.removeUserApps()
                // The delete above followed by this insert makes the stored rows mirror the
                // filtered server list, and an empty result leaves no rows at all.
                usersDao.addUserApps(
                    appsList.map { DBConnectedSportApp(it.sportApp.id, it.connectionId) }
                )
                appsList.forEach { app ->
                    NotificationUtils.setEnabledSportAppTag(app.sportApp.id, true)
                }
            }
    }

    /**
     * Create Sport Apps list with supported apps
     * Polar and Suunto are only included when a client id is available
     */
    private fun getAllSportApps(): List<SportApp> {
        // The order of additions sets the order of the catalogue and of the available-apps list.
        val appsList = arrayListOf<SportApp>()

        appsList += SportApp(
            getString(R.string.connected_app_fitbit_id),
            getString(R.string.connected_app_fitbit_name),
            getString(R.string.connected_app_fitbit_client_id),
            getString(R.string.connected_app_fitbit_image_url),
            getString(R.string.connected_app_fitbit_redirect_url)
        )

        val garminHealthClientId: String
        val garminHealthApiSecret: String
        // Config values are used only when both client id and secret are non-null, otherwise both
        // come from resources, so the pair never mixes sources; the elvis fallbacks below only
        // satisfy the type checker.
        if (ProjectApi.config.trackerInfo?.garminClientId != null &&
            ProjectApi.config.trackerInfo?.garminApiSecret != null
        ) {
            garminHealthClientId = ProjectApi.config.trackerInfo?.garminClientId ?: ""
            garminHealthApiSecret = ProjectApi.config.trackerInfo?.garminApiSecret ?: ""
        } else {
            garminHealthClientId = getString(R.string.connected_app_garmin_health_client_id)
            garminHealthApiSecret = getString(R.string.garmin_health_api_secret)
        }

        appsList += GarminHealthSportApp(
            getString(R.string.connected_app_garmin_health_id),
            getString(R.string.connected_app_garmin_health_name),
            garminHealthClientId,
            getString(R.string.connected_app_garmin_health_image_url),
            getString(R.string.connected_app_garmin_health_redirect_url),
            garminHealthApiSecret
        )

        // A non-null config value wins even when empty: config polarClientId "" skips the
        // resource, fails the emptiness check, and Polar is left out.
        val polarClientId = ProjectApi.config.trackerInfo?.polarClientId
            ?: context.getString(R.string.connected_app_polar_client_id)
        if (polarClientId.isNullOrEmpty().not()) {
            appsList += SportApp(
                getString(R.string.connected_app_polar_id),
                getString(R.string.connected_app_polar_name),
                polarClientId,
                getString(R.string.connected_app_polar_image_url),
                getString(R.string.connected_app_polar_redirect_url)
            )
        }

        appsList += SportApp(
            getString(R.string.connected_app_strava_id),
            getString(R.string.connected_app_strava_name),
            getString(R.string.connected_app_strava_client_id),
            getString(R.string.connected_app_strava_image_url),
            getString(R.string.connected_app_strava_redirect_url)
        )

        appsList += SportApp(
            getString(R.string.connected_app_runkeeper_id),
            getString(R.string.connected_app_runkeeper_name),
            getString(R.string.connected_app_runkeeper_client_id),
            getString(R.string.connected_app_runkeeper_image_url),
            getString(R.string.connected_app_runkeeper_redirect_url)
        )

        // Same rule as Polar: a non-null config value replaces the resource, and the entry is
        // added only when the chosen id is non-empty.
        val suuntoClientId = ProjectApi.config.trackerInfo?.suuntoClientId
            ?: getString(R.string.connected_app_suunto_client_id)
        if (suuntoClientId.isNullOrEmpty().not()) {
            appsList += SportApp(
                getString(R.string.connected_app_suunto_id),
                getString(R.string.connected_app_suunto_name),
                suuntoClientId,
                getString(R.string.connected_app_suunto_image_url),
                getString(R.string.connected_app_suunto_redirect_url)
            )
        }

        return appsList
    }

    private fun getString(resID: Int): String {
        return context.getString(resID)
    }
}
