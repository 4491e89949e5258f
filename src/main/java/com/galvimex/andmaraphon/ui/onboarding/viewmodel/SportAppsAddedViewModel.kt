/*
 * Backs the screen that lists connected sport apps, exposing the connected list and the user as
 * LiveData. It derives whether every app is connected and forwards disconnect and remote-load
 * requests to its own SportsAppAddedRepository.
 */
package com.galvimex.andmaraphon.ui.onboarding.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.init.InitConfig
import com.galvimex.andmaraphon.bo.sportapps.ConnectedSportApp
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.db.AppDatabase
import com.galvimex.andmaraphon.repository.SportsAppAddedRepository

class SportAppsAddedViewModel(application: Application) : AndroidViewModel(application) {

    val config: InitConfig = ProjectApi.config
    private val sportAppsRepository = SportsAppAddedRepository(application, AppDatabase.instance.userDao())

    val appsConnected: LiveData<List<ConnectedSportApp>> = sportAppsRepository.sportAppsAddedLiveData

    /**
     * True only when the connected count equals the full sport app count, so 2 connected of 3
     * gives false; a null list also gives false, because null never equals an Int.
     */
    val areAllAppsConnected: LiveData<Boolean> = Transformations.map(appsConnected) {
        it?.size == sportAppsRepository.sportApps.size
    }

    val userLiveData: LiveData<User> = ProjectApi.accountRepository.userLiveData

    fun disconnectSportApp(userId: String, connectedSportApp: ConnectedSportApp) {
        sportAppsRepository.disconnectSportApp(userId, connectedSportApp)
    }

    /**
     * The success callback does nothing and errors are only logged.
     */
    fun loadSportApps(userId: String) {
        sportAppsRepository.getRemoteSportApps(userId).subscribe(
                { },
                { t -> Log.e("AddObjectsViewModel", "Error loading sport apps", t) })
    }
}
