/*
 * Counts down to an epoch-millisecond target with an Rx interval observed on the main thread. Each
 * tick publishes the milliseconds left, or flags expiry and disposes the interval once the target
 * has passed. onCleared disposes any running subscription when the owner goes away.
 */
package com.galvimex.andmaraphon.ui.live

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class CountdownViewModel : ViewModel() {
    val timeLeftLiveData = MutableLiveData<Long>()
    val timeExpiredLiveData = MutableLiveData<Boolean>()

    private var disposable: Disposable? = null

    fun startTimer(timeToGoTo: Long) {
        // Runs once immediately so observers get a value without waiting for the first one-second
        // tick.
        handleTime(timeToGoTo)

        disposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleTime(timeToGoTo)
            }, { })
    }

    /**
     * Computes the remaining time against the wall clock on each call, so a missed or delayed tick
     * does not accumulate drift.
     */
    private fun handleTime(timeToGoTo: Long) {
        val timeLeft = timeToGoTo - System.currentTimeMillis()
        if (timeLeft > 0) {
            timeLeftLiveData.value = timeLeft
        } else {
            timeExpiredLiveData.value = true
            disposable?.dispose()
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }
}
