package com.galvimex.andmaraphon.ui.challenges.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseAndroidViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.badges.Trophy
import com.galvimex.andmaraphon.bo.challenges.ChallengeInfo
import com.galvimex.andmaraphon.bo.sportapps.ConnectedSportApp
import com.galvimex.andmaraphon.db.AppDatabase
import com.galvimex.andmaraphon.repository.LoginRepository
import com.galvimex.andmaraphon.repository.SportsAppAddedRepository
import com.galvimex.andmaraphon.utils.PreferenceUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Challenges home: the challenges of the year (ongoing, upcoming, finished, in the server's order)
 * and the user's badges, whose finished and not yet seen ones are announced on top of the list.
 */
class ChallengesListViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object {
        const val TAG = "ChallengesList"
    }

    val challenges = MutableLiveData<List<ChallengeInfo>>()
    val badges = MutableLiveData<List<Trophy>>()
    val badgesObtainedSeen: LiveData<Set<String>> =
        PreferenceUtils.stringSetLiveData(PreferenceUtils.OBTAINED_BADGES_SEEN, emptySet())
    val userId: String
        get() = ProjectApi.accountRepository.userId.orEmpty()
    private val sportAppsRepository = SportsAppAddedRepository(application, AppDatabase.instance.userDao())
    val appsConnected: LiveData<List<ConnectedSportApp>> = sportAppsRepository.sportAppsAddedLiveData
    private val loginRepository = LoginRepository()
    private var badgesDisposable: Disposable? = null

    /**
     * When false, the next onResume does not reload; onPause sets it back.
     */
    private var needToBeRefreshed = false

    fun init() {
        loadData()
    }

    fun loadData() {
        remoteDisposable?.dispose()
        remoteDisposable = ProjectApi.asoApiManager.getHomeChallenges()
                .observeOn(AndroidSchedulers.mainThread())
                .addLoadingStatusHandling()
                .subscribe({ challenges.value = it }, { Log.e(TAG, "error receiving challenges", it) })
        loadBadges()
    }

    private fun loadBadges() {
        badgesDisposable?.dispose()
        badgesDisposable = ProjectApi.asoApiManager.getTrophies(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ badges.value = it }, { Log.e(TAG, "error receiving badges", it) })
    }

    /**
     * This subscription is not stored, so it is never cancelled with remoteDisposable.
     */
    fun sendParticipateInChallenge(userId: String, challengeId: Long) {
        ProjectApi.asoApiManager.sendParticipateInChallenge(userId, challengeId).subscribe({},
                { Log.e(TAG, "error sending participate", it) })
    }

    /**
     * A list that is not loaded yet (null) counts as no connected apps.
     */
    fun hasAppsConnected() = !appsConnected.value.isNullOrEmpty()

    /**
     * Checks the trial registration again, then reloads the challenges, whose unavailability
     * reasons depend on it. The reload of onResume is skipped so it cannot cancel this chain.
     */
    fun onReturnedFromRegisterTrial() {
        needToBeRefreshed = false
        remoteDisposable?.dispose()
        remoteDisposable = loginRepository.checkTrialStatus()
                .flatMap { ProjectApi.asoApiManager.getHomeChallenges() }
                .observeOn(AndroidSchedulers.mainThread())
                .addLoadingStatusHandling()
                .subscribe({ challenges.value = it }, { Log.e(TAG, "error refreshing challenges", it) })
    }

    fun setObtainedBadgeSeen(id: String) {
        PreferenceUtils.addSeenBadge(id)
    }

    /**
     * The first resume follows init, which already loads; later resumes (back from another screen)
     * reload.
     */
    fun onResume() {
        if (needToBeRefreshed) {
            loadData()
        }
    }

    fun onPause() {
        needToBeRefreshed = true
    }

    override fun onCleared() {
        super.onCleared()
        badgesDisposable?.dispose()
    }
}
