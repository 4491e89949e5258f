/*
 * Exposes the signed-in user and the sport apps that can still be added, read from ProjectApi and
 * from a SportsAppAddedRepository built over the user DAO, and passes new connections to that
 * repository.
 */
package com.galvimex.andmaraphon.ui.onboarding.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.sportapps.ConnectedSportApp
import com.galvimex.andmaraphon.bo.sportapps.SportApp
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.db.AppDatabase
import com.galvimex.andmaraphon.repository.SportsAppAddedRepository

class AddObjectsViewModel(application: Application) : AndroidViewModel(application) {

    val userLiveData: LiveData<User> = ProjectApi.accountRepository.userLiveData

    private val sportAppsRepository = SportsAppAddedRepository(application,
            AppDatabase.instance.userDao())
    val sportAppsAvailableLiveData: LiveData<List<SportApp>> = sportAppsRepository.sportAppsAvailableToAddLiveData

    val sportApps: List<SportApp>
        get() = sportAppsRepository.sportApps

    /**
     * Pairs the chosen app with its connection id in a ConnectedSportApp and hands it to the
     * repository to store.
     */
    fun addSportApp(sportApp: SportApp, connectionId: Long) {
        sportAppsRepository.addSportApp(ConnectedSportApp(sportApp, connectionId))
    }
}
