/*
 * Publishes a LoadingStatus through LiveData while an Rx request runs, for view models that need
 * the Application. Subclasses wrap a Single, Observable or Flowable with addLoadingStatusHandling
 * and keep the resulting subscription in remoteDisposable, which onCleared disposes.
 */
package com.galvimex.andmaraphon.abstracts.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.galvimex.andmaraphon.abstracts.LoadingStatus

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

open class BaseAndroidViewModel(app: Application) : AndroidViewModel(app) {

    val loadingStatus = MutableLiveData<LoadingStatus>()
    var remoteDisposable: Disposable? = null

    override fun onCleared() {
        remoteDisposable?.dispose()
    }

    fun <T> Single<T>.addLoadingStatusHandling(): Single<T> = doOnSubscribe {
        // LiveData only lets value be assigned on the main thread, so each of these callbacks must
        // run there.
        loadingStatus.value = LoadingStatus.LOADING
    }.doOnError { error ->
        loadingStatus.value = LoadingStatus.FAILURE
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
