/*
 * Refreshes pending friend requests in the background for navigation screens and reports the login
 * state. Each load replaces any earlier one, and pausing or clearing the model cancels it.
 */
package com.galvimex.andmaraphon.abstracts.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel

import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.db.AppDatabase
import com.galvimex.andmaraphon.repository.UsersRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BaseNavigationViewModel : ViewModel() {

    private val usersRepository = UsersRepository(AppDatabase.instance.userDao())

    private var disposable: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    fun onViewPaused() {
        disposable?.dispose()
    }

    fun loadPendingFriends() {
        // Cancels a load that is still running, so at most one subscription is live.
        disposable?.dispose()
        // The emitted value is ignored and errors are only logged.
        disposable = usersRepository.loadPendingFriendsWithCache()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { e ->
                Log.e("BaseNavigation", "error loading pending friends", e)
            })
    }

    fun isLoggedIn() = ProjectApi.accountRepository.isLoggedId
}
