/*
 * Holds the friends screen's state and forwards user actions to the users and invitations
 * repositories. Every call runs its Rx work on the io scheduler and observes on the main thread,
 * so each LiveData write happens on the main thread. Loaded pending and unconfirmed lists are
 * pushed into their LiveData fields, while the friends list is exposed straight from the
 * repository. Add and reject toggle isLoading and then reload the pending list. Invitation results
 * go out through invitationSent or error.
 */
package com.galvimex.andmaraphon.ui.friends

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseDataViewModel
import com.galvimex.andmaraphon.abstracts.viewmodel.SingleLiveEvent
import com.galvimex.andmaraphon.bo.user.PendingUser
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.db.AppDatabase
import com.galvimex.andmaraphon.repository.InvitationRepository
import com.galvimex.andmaraphon.repository.UsersRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FriendsViewModel : BaseDataViewModel() {
    private val usersRepository: UsersRepository = UsersRepository(AppDatabase.instance.userDao())

    /**
     * Exposed directly from the repository, so loadFriends never writes it here.
     */
    val friendsLiveData: LiveData<List<User>> = usersRepository.friendsLiveData
    private val invitationRepository: InvitationRepository = InvitationRepository()
    val invitationSent = SingleLiveEvent<Boolean>()

    val isLoading = MutableLiveData(false)
    val isChallengeDuoSemiParisFlow = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()

    /**
     * Filled only by loadPendingFriends and stays without a value until the first success.
     */
    var pendingFriendsLiveData: MutableLiveData<List<PendingUser>> = MutableLiveData()
    var unconfirmedFriendsLiveData: MutableLiveData<List<PendingUser>> = MutableLiveData()

    fun loadPendingFriends() {
        // Each load reassigns remoteDisposable, so the field holds only the most recent of the
        // three load subscriptions.
        remoteDisposable = (
            usersRepository
                .getPendingFriends()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .addLoadingStatusHandling()
                .subscribe({
                    pendingFriendsLiveData.value = it
                }, {
                    // Failures are only logged; no error is exposed to observers, so the list
                    // keeps its last value.
                    Log.e("FriendsViewModel", "error loading pending friends", it)
                })
        )
    }

    fun loadFriends(isChallengeFlow: Boolean) {
        // The flag is set before fetching, so observers already see it when the new friends data
        // arrives.
        this.isChallengeDuoSemiParisFlow.value = isChallengeFlow
        loadFriends()
    }

    fun loadFriends() {
        remoteDisposable = (
            usersRepository
                .getRemoteFriends()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .addLoadingStatusHandling()
                .subscribe({
                }, {
                    Log.e("FriendsViewModel", "error loading friends", it)
                })
        )
    }

    fun loadUnconfirmedFriends() {
        remoteDisposable = (
            usersRepository
                .getUnconfirmedFriends()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .addLoadingStatusHandling()
                .subscribe({
                    unconfirmedFriendsLiveData.value = it
                }, {
                    Log.e("FriendsViewModel", "error loading unconfirmed friends", it)
                })
        )
    }

    fun removeFriend(friendId: String) {
        usersRepository.removeFriend(friendId)
    }

    fun addFriend(pendingUser: PendingUser) {
        // Set on the main thread before subscribing, so a spinner shows right away.
        isLoading.value = true
        usersRepository
            .addFriend(pendingUser)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isLoading.value = false
                // Both branches reload the pending list, so the shown list matches the server
                // whether the add succeeded or failed.
                loadPendingFriends()
            }, {
                isLoading.value = false
                loadPendingFriends()
                Log.e("FriendsViewModel", "error adding friend", it)
            })
    }

    fun rejectFriend(pendingUser: PendingUser) {
        isLoading.value = true
        usersRepository
            .rejectFriend(pendingUser)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isLoading.value = false
                loadPendingFriends()
            }, {
                isLoading.value = false
                loadPendingFriends()
                Log.e("FriendsViewModel", "error rejecting friend", it)
            })
    }

    fun sendChallengeInvitation(targetId: String, challengeId: Long, targetDistance: Double?) {
        // Uses the same isLoading flag as addFriend and rejectFriend, so whichever call finishes
        // first clears it.
        isLoading.value = true
        invitationRepository
            .sendInvitation(targetId, challengeId, targetDistance)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isLoading.value = false
                invitationSent.value = true
            }, {
                isLoading.value = false
                // Unlike the load methods, this failure is also exposed through error so the UI
                // can react.
                error.value = it
                Log.e("ChallengeInvitations", "error sending challenge invitation", it)
            })
    }
}
