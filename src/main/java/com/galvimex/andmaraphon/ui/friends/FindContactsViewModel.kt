/*
 * Holds the state behind a contact search screen: the list of matching users, the current query
 * and page, and the loading and error flags for challenge invitations. Searches can start two
 * ways. Assigning textChangesObservable starts a live search that restarts at page 0 on every text
 * change. loadContacts and loadContactsNextPage run one-off page requests that share currentText
 * and currentPage with that live search. Results reach the UI through contactsLiveData, and the
 * outcome of a challenge invitation is reported through isLoading, error and invitationSent.
 */
package com.galvimex.andmaraphon.ui.friends

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseDataViewModel
import com.galvimex.andmaraphon.abstracts.viewmodel.SingleLiveEvent
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.db.AppDatabase
import com.galvimex.andmaraphon.repository.InvitationRepository
import com.galvimex.andmaraphon.repository.UsersRepository
import com.galvimex.andmaraphon.utils.AppUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FindContactsViewModel : BaseDataViewModel() {

    val usersRepository = UsersRepository(AppDatabase.instance.userDao())

    /**
     * Fires once per successful challenge invitation, so a screen that is recreated does not react
     * to it again.
     */
    val invitationSent = SingleLiveEvent<Boolean>()

    val isLoading = MutableLiveData<Boolean>(false)
    val error = MutableLiveData<Throwable>()
    val isSemiMarathon = MutableLiveData<Boolean>(AppUtils.isSemiMarathonParisFlavor())
    var contactsLiveData = MutableLiveData<List<User>>()
    private var currentText: String? = null
    private var currentPage: Int = 0
    private val invitationRepository = InvitationRepository()
    var textRemoteDisposable: Disposable? = null
    /**
     * Assigning a new stream cancels any pending page request and the previous text subscription
     * before subscribing to the new one.
     */
    var textChangesObservable: Observable<CharSequence>? = null
        set(value) {
            field = value
            value?.let {
                remoteDisposable?.dispose()
                textRemoteDisposable?.dispose()
                // switchMap drops the in-flight search whenever new text arrives, so only results
                // for the latest text replace the list.
                textRemoteDisposable = it.switchMap {
                    currentText = it.toString()
                    // A text change always restarts paging, so the next loadContactsNextPage asks
                    // for page 1.
                    currentPage = 0
                    remoteDisposable?.dispose()
                    // A failed search is logged and skipped, so later text changes still run a
                    // search.
                    usersRepository.searchContactsList(currentText?.trim() ?: "", currentPage, PAGE_LIMIT).toObservable()
                            .doOnError { e -> Log.e("ContactsViewModel", "error receiving response", e) }
                            .onErrorResumeNext(Observable.empty())
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .addLoadingStatusHandling()
                        .subscribe({
                            // Live-search results always replace the list and are never appended.
                            contactsLiveData.value = it
                        }, {
                            Log.e("ContactsViewModel", "error receiving response", it)
                        })
            }
        }

    override fun onCleared() {
        super.onCleared()
        // Stops the live text search when the ViewModel is destroyed.
        textRemoteDisposable?.dispose()
    }

    fun loadContactsNextPage() {
        loadContacts(currentPage + 1)
    }

    /**
     * The page and text are stored before the request starts, so the counter moves forward even if
     * that request then fails.
     */
    fun loadContacts(page: Int = currentPage, text: String = currentText ?: "") {
        currentText = text.trim()
        currentPage = page
        remoteDisposable?.dispose()
        // Asks for at most PAGE_LIMIT users. For example, page 2 is requested with offset index 2
        // and limit 20.
        remoteDisposable = usersRepository.searchContactsList(text.trim(), page, PAGE_LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .addLoadingStatusHandling()
                .subscribe({
                    // Page 0 replaces the list. Later pages are appended, and an empty page leaves
                    // the list unchanged.
                    if (page == 0) {
                        contactsLiveData.value = it
                    } else if (it.isNotEmpty()) {
                        contactsLiveData.value = contactsLiveData.value?.plus(it)
                    }
                }, {
                    Log.e("ContactsViewModel", "error loading contacts", it)
                })
    }

    fun sendInvite(user: User) {
        // The result is ignored and no disposable is kept, so only failures are logged.
        usersRepository.sendInvite(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    Log.e("FriendsViewModel", "error sending invite", it)
                })
    }

    fun sendChallengeInvitation(targetId: String, challengeId: Long, targetDistance: Double?) {
        // Both the success path and the error path reset isLoading.
        isLoading.value = true
        invitationRepository.sendInvitation(targetId, challengeId, targetDistance)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isLoading.value = false
                    invitationSent.value = true
                }, {
                    isLoading.value = false
                    error.value = it
                    Log.e("ContactsViewModel", "error sending challenge invitation", it)
                })
    }

    companion object {
        const val PAGE_LIMIT = 20
    }
}
