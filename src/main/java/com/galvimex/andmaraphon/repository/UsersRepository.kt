/*
 * Wraps the friend-related calls on ProjectApi.asoApiManager and keeps a local friend table in
 * UserDao in step with them. Fetched friends and search results become DBUser rows. Only fetching
 * friends, accepting an invite and removing a friend write to the DAO, and friendsLiveData reads
 * the DAO, so observers see those writes. Invitation responses are filtered into PendingUser
 * objects, and the number of pending ones is saved to PreferenceUtils whenever they arrive.
 */
package com.galvimex.andmaraphon.repository

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.user.PendingUser
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.db.dao.UserDao
import com.galvimex.andmaraphon.db.model.DBUser
import com.galvimex.andmaraphon.utils.PreferenceUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class UsersRepository(val usersDao: UserDao) {

    fun getRemoteFriends(): Single<out List<User>> =
        ProjectApi.asoApiManager.getMyFriends().flatMap {
            Single.just(it.map { friend ->
                DBUser(
                    friend.userId, friend.firstName, friend.lastName,
                    friend.imageUrl, friend.badgesCount, friend.isProfilePublic,
                    friend.bib, friend.sas, friend.isCaptain, friend.email
                )
            })
        }.doOnSuccess {
            // Old rows are cleared before the new list is added, so a friend dropped on the server
            // also disappears locally; on error neither step runs.
            usersDao.removeUserFriends()
            usersDao.addUserFriends(it)
        }

    /**
     * Emits from the DAO, not the network, so it changes after the DAO writes in this class; each
     * DBUser is cast to User.
     */
    val friendsLiveData: LiveData<List<User>> =
        Transformations.map(usersDao.getUserFriends()) { users -> users.map { it as User } }

    fun getPendingFriends(): Single<out List<PendingUser>> =
        ProjectApi.asoApiManager.getPendingFriends().map {
            // Entries without a sender or id, or not pending, are dropped; for example, 3 received
            // with 1 no longer pending yields 2 PendingUser objects.
            it.mapNotNull { user ->
                if (user.sender != null && user.id != null && user.isPending()) PendingUser(
                    user.sender,
                    user.id!!
                )
                else null
            }
        }.doOnSuccess {
            // Saves the count after filtering, not the raw response size.
            PreferenceUtils.setPendingInvitesNumber(it.size)
        }

    fun loadPendingFriendsWithCache(): Observable<out List<PendingUser>> =
        ProjectApi.asoApiManager.pendingInvitesReplay
            .map {
                it.mapNotNull { user ->
                    if (user.sender != null && user.id != null && user.isPending()) PendingUser(
                        user.sender,
                        user.id!!
                    )
                    else null
                }
            }.doOnNext {
                PreferenceUtils.setPendingInvitesNumber(it.size)
            }

    fun getUnconfirmedFriends(): Single<out List<PendingUser>> =
        ProjectApi.asoApiManager.getUnconfirmedFriends().map {
            // Keys on target instead of sender and leaves the stored pending count unchanged.
            it.mapNotNull { user ->
                if (user.target != null && user.id != null && user.isPending()) PendingUser(user.target, user.id!!)
                else null
            }
        }

    fun searchContactsList(text: String, page: Int, limit: Int): Single<out List<User>> =
        ProjectApi.asoApiManager.searchContactsList(text, page, limit).map {
            it.runners.map { user ->
                DBUser(
                    user.userId, user.firstName, user.lastName,
                    user.imageUrl, user.badgesCount, user.isProfilePublic,
                    user.bib, user.sas, user.isCaptain, user.email
                )
            }
        }

    fun sendInvite(user: User): Single<String> =
        ProjectApi.asoApiManager.sendInvite(user.userId)

    fun addFriend(pendingUser: PendingUser): Single<String> =
        ProjectApi.asoApiManager.sendAccept(pendingUser.pendingId.toString()).doOnSuccess {
            usersDao.insertFriend(
                DBUser(
                    pendingUser.userId, pendingUser.firstName, pendingUser.lastName,
                    pendingUser.imageUrl, pendingUser.badgesCount, pendingUser.isProfilePublic,
                    pendingUser.bib, pendingUser.sas, pendingUser.isCaptain, pendingUser.email
                )
            )
        }

    fun rejectFriend(pendingUser: PendingUser): Single<String> =
        ProjectApi.asoApiManager.sendRefuse(pendingUser.pendingId.toString())

    @SuppressLint("CheckResult")
    fun removeFriend(friendId: String) {
        // The local delete is scheduled on the io scheduler apart from the API call, so the row is
        // removed even if the request fails; that failure is only logged.
        Schedulers.io().scheduleDirect { usersDao.deleteFriend(friendId) }
        ProjectApi.asoApiManager.deleteFriend(friendId).subscribe({
        }, {
            Log.d("UserRepository", "Error removing friend", it)
        })
    }
}
