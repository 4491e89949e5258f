/*
 * Runs the splash's background work once init is called. loadInit fetches the init config and
 * clears user data after an update when needed. It then waits out at least the splash interval
 * before setting finishLiveData to true, after either success or error. forceRefreshDevices starts
 * a device refresh at most once per 15 minutes, tracked by a timestamp kept in preferences.
 */
package com.galvimex.andmaraphon.ui.splash

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.init.InitConfig
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.PreferenceUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

class SplashViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * 15 × 60 × 1000 = 900,000 ms.
         */
        private const val FORCE_REFRESH_PERIOD = 15 * 60 * 1000L
    }

    val finishLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val userLiveData: LiveData<User> = ProjectApi.accountRepository.userLiveData
    /**
     * Read once when the view model is created, so preference changes made during the splash are
     * not seen.
     */
    val mustShowTutorial = PreferenceUtils.mustShowTutorial()

    private var initDisposable: Disposable? = null

    override fun onCleared() {
        // Stops a pending init, so finishLiveData is not set for a screen that is already gone.
        initDisposable?.dispose()
        super.onCleared()
    }

    fun init() {
        loadInit()
        forceRefreshDevices()
    }

    private fun loadInit() {
        val initSingle = ProjectApi
                .initApiManager
                .getInitConfig(SplashActivity.SPLASH_INTERVAL_IN_MILLIS)
                .flatMap {
                    // The config moves on only after the clearing Completable completes; its
                    // yearId may be null.
                    AppUtils.clearUserAfterUpdateIfNeeded(it.asoApi?.yearId).andThen(Single.just(it))
                }

        val intervalSingle = Single.timer(SplashActivity.SPLASH_INTERVAL_IN_MILLIS, TimeUnit.MILLISECONDS)

        // zip emits only once both the timer and the init succeed. If init takes 1500 ms, the
        // splash finishes at 4000 ms; if init takes 5000 ms, it finishes at 5000 ms. An error from
        // either source ends the zip at once.
        initDisposable = Single.zip(
                intervalSingle,
                initSingle,
                BiFunction<Long, InitConfig, InitConfig> { _, response -> response })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    // Runs after success or error on the main thread because of observeOn, so a
                    // plain value assignment is allowed here.
                    finishLiveData.value = true
                }
                .subscribe(
                        { },
                        { error -> Log.e("SplashViewModel", "error getting init", error) }
                )
    }

    private fun forceRefreshDevices() {
        // Example: a refresh 10 minutes ago gives 600,000 ≤ 900,000, so it is skipped. The
        // timestamp is stored before the call, so a failed refresh still waits the full period.
        if (System.currentTimeMillis() - PreferenceUtils.forceRefreshSportDataTime > FORCE_REFRESH_PERIOD) {
            PreferenceUtils.forceRefreshSportDataTime = System.currentTimeMillis()
            ProjectApi.asoApiManager.forceRefreshDevices()
                    .subscribe(
                            { },
                            { error -> Log.e("SplashViewModel", "error getting init", error) }
                    )
        }
    }
}
