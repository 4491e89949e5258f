/*
 * Holds the state for a challenge details screen as LiveData: user statistics, the challenge and
 * the connected sport apps. The challenge id must be set through setChallengeId before init,
 * onResume or onReturnedFromRegisterTrial run, because reading the lateinit field earlier throws.
 * Loading follows the screen lifecycle: onPause marks the data stale, and onResume reloads
 * statistics and challenge unless a trial-registration refresh has cleared the flag first.
 */
package com.galvimex.andmaraphon.ui.challenges.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseAndroidViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.challenges.ASOChallengeInfo
import com.galvimex.andmaraphon.bo.challenges.ChallengeDetails
import com.galvimex.andmaraphon.bo.sportapps.ConnectedSportApp
import com.galvimex.andmaraphon.bo.statistic.Statistic
import com.galvimex.andmaraphon.db.AppDatabase
import com.galvimex.andmaraphon.repository.LoginRepository
import com.galvimex.andmaraphon.repository.SportsAppAddedRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ChallengeDetailsViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object {
        val TAG = "ChallengesDetails"
    }

    private lateinit var challengeId: String
    val statistic = MutableLiveData<Statistic>()
    val challenge = MutableLiveData<ChallengeDetails>()
    /**
     * Computed on first access and then kept; a missing account id becomes an empty string instead
     * of null.
     */
    val userId by lazy { userIdValue() }
    private val sportAppsRepository = SportsAppAddedRepository(application, AppDatabase.instance.userDao())
    val appsConnected: LiveData<List<ConnectedSportApp>> = sportAppsRepository.sportAppsAddedLiveData
    private val loginRepository = LoginRepository()
    /**
     * Starts true, so the first onResume loads everything.
     */
    private var needToBeRefreshed = true
    /**
     * Kept apart from remoteDisposable, so statistics and challenge requests can be cancelled and
     * replaced independently.
     */
    private var statsDisposable: Disposable? = null

    fun init() {
        loadStatistic()
        loadChallenges(challengeId)
    }

    fun loadStatistic() {
        // Disposing the previous subscription first stops an older, slower response from
        // overwriting a newer one.
        statsDisposable?.dispose()
        statsDisposable = singleOfStats()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ statistic.value = it },
                        { Log.e("StatisticViewModel", "error loading stats", it) })
    }

    fun loadChallenges(challengeId: String) {
        remoteDisposable?.dispose()
        remoteDisposable = singleOfChallengeId(challengeId).observeOn(AndroidSchedulers.mainThread()).addLoadingStatusHandling().subscribe(
                { challenge.value = it },
                { Log.e(TAG, "error receiving response", it) }
        )
    }

    private fun singleOfStats(): Single<Statistic> = ProjectApi.asoApiManager.getUserStats()

    private fun singleOfChallengeId(challengeId: String): Single<ASOChallengeInfo> = ProjectApi.asoApiManager.getChallengeDetails(challengeId)

    /**
     * The subscription is not stored and success is ignored; only failures are logged.
     */
    fun sendParticipateInChallenge(userId: String, challengeId: Long) {
        ProjectApi.asoApiManager.sendParticipateInChallenge(userId, challengeId).subscribe( {},
                { Log.e(TAG, "error sending participate", it) })
    }

    /**
     * False while the LiveData has no value yet, and also when the list is empty.
     */
    fun hasAppsConnected() = !appsConnected.value.isNullOrEmpty()

    /**
     * Clears the stale flag so a following onResume skips its reload. It then rechecks trial
     * status and reloads the challenge and the statistics in sequence on remoteDisposable.
     */
    fun onReturnedFromRegisterTrial() {
        needToBeRefreshed = false
        remoteDisposable?.dispose()
        remoteDisposable = loginRepository.checkTrialStatus()
                .flatMap { singleOfChallengeId(challengeId) }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // Runs on the main thread because of the observeOn above, which
                    // LiveData.setValue requires.
                    challenge.value = it
                    // The second observeOn below brings the statistics result back to the main
                    // thread before it is set.
                    singleOfStats()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .addLoadingStatusHandling()
                .subscribe({ statistic.value = it }, { Log.e(TAG, "error refreshing challenge details", it) })
    }

    fun onResume() {
        if (needToBeRefreshed) {
            init()
        }
    }

    fun onPause() {
        needToBeRefreshed = true
    }

    /**
     * Cancels any statistics request still running before the superclass cleanup.
     */
    override fun onCleared() {
        statsDisposable?.dispose()
        super.onCleared()
    }

    fun setChallengeId(challengeId: String) {
        this.challengeId = challengeId
    }

    private fun userIdValue() = ProjectApi.accountRepository.userId.orEmpty()
}
