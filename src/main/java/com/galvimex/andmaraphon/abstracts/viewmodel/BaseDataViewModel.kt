/*
 * Gives plain ViewModel subclasses the same loading-status tracking as the Application-based base
 * class. Subclasses call addLoadingStatusHandling on an Rx source so that loadingStatus moves to
 * LOADING and then to SUCCESS or FAILURE. They keep the subscription in remoteDisposable so that
 * onCleared can dispose it.
 */
package com.galvimex.andmaraphon.abstracts.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galvimex.andmaraphon.abstracts.LoadingStatus

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

abstract class BaseDataViewModel: ViewModel() {

    val loadingStatus = MutableLiveData<LoadingStatus>()
    /**
     * Holds one subscription, and onCleared disposes only the one stored here when the model is
     * cleared.
     */
    var remoteDisposable: Disposable? = null

    override fun onCleared() {
        remoteDisposable?.dispose()
    }

    fun <T> Single<T>.addLoadingStatusHandling(): Single<T> = doOnSubscribe {
        loadingStatus.value = LoadingStatus.LOADING
    }.doOnError { error ->
        loadingStatus.value = LoadingStatus.FAILURE
        // FAILURE is set before logging, and the error still reaches the downstream onError.
        Log.e("ViewModel", "error receiving response", error)
    }.doAfterSuccess {
        loadingStatus.value = LoadingStatus.SUCCESS
    }

    fun <T> Observable<T>.addLoadingStatusHandling(): Observable<T> = doOnSubscribe {
        loadingStatus.value = LoadingStatus.LOADING
    }.doOnError { error ->
        loadingStatus.value = LoadingStatus.FAILURE
        Log.e("ViewModel", "error receiving response", error)
    }.doAfterNext {
        loadingStatus.value = LoadingStatus.SUCCESS
    }

    fun <T> Flowable<T>.addLoadingStatusHandling(): Flowable<T> = doOnSubscribe {
        loadingStatus.value = LoadingStatus.LOADING
    }.doOnError { error ->
        loadingStatus.value = LoadingStatus.FAILURE
        Log.e("ViewModel", "error receiving response", error)
    }.doAfterNext {
        loadingStatus.value = LoadingStatus.SUCCESS
    }

}
