/*
 * Backs the profile screen: it chooses which tabs to show for the viewed user, refreshes the user
 * and handles sign-out. initialize builds the page list from the account relation and publishes it
 * with a flag that is true only for the user's own profile when showPreferences is set.
 * disconnectUser removes the account and, on success, clears local friends and sport apps and
 * fires a one-shot event. userLiveData is read from the account repository, and updateMyProfile
 * only triggers a fetch.
 */
package com.galvimex.andmaraphon.ui.profile.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.BuildConfig
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.viewmodel.SingleLiveEvent
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.user.AccountRelation
import com.galvimex.andmaraphon.bo.user.AccountRelation.FRIEND
import com.galvimex.andmaraphon.bo.user.AccountRelation.MY
import com.galvimex.andmaraphon.bo.user.AccountRelation.STRANGER
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.db.AppDatabase
import com.galvimex.andmaraphon.repository.LoginRepository
import com.galvimex.andmaraphon.repository.SportsAppAddedRepository
import com.galvimex.andmaraphon.ui.login.LoginViewModel
import com.galvimex.andmaraphon.ui.profile.PageType
import com.galvimex.andmaraphon.ui.profile.ProfilePage
import io.reactivex.schedulers.Schedulers

class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    val userLiveData: LiveData<User> =  ProjectApi.accountRepository.userLiveData
    private val userDao = AppDatabase.instance.userDao()
    private val loginRepository = LoginRepository()
    private val sportsAppAddedRepository = SportsAppAddedRepository(application, userDao)

    val profilePagesLiveData = MutableLiveData<Pair<List<ProfilePage>, Boolean>>()
    val onUserDisconnectedLiveData = SingleLiveEvent<Unit>()

    /**
     * The disconnect event is posted only after removeAccount succeeds, and errors are logged,
     * so a failure emits nothing. Clearing friends and sport apps happens only after the account
     * removal succeeds.
     */
    fun disconnectUser() {
        ProjectApi.accountRepository.removeAccount().subscribeOn(Schedulers.computation()).subscribe({
            // The friend deletion is scheduled separately on the io scheduler, so the event below
            // can be posted before it finishes.
            Schedulers.io().scheduleDirect { userDao.removeUserFriends() }
            sportsAppAddedRepository.removeLocalSportApps()
            // postValue is used because no observeOn moves this callback to the main thread.
            onUserDisconnectedLiveData.postValue(Unit)
        }, {
            Log.e(LoginViewModel.TAG, "error while removing account", it)
        })
    }

    fun updateMyProfile() {
        // The fetched user is discarded here; only errors are handled, and they are only logged.
        loginRepository?.getUser()
            ?.subscribe({}, {
                Log.e(LoginViewModel.TAG, "error while getting user", it)
            })
    }

    /**
     * Example: STRANGER gives one page, FRIEND gives badges and stats, and MY gives badges, stats,
     * rankings only in enterprise builds, and then preferences.
     */
    fun initialize(user: User?, accountRelation: AccountRelation, showPreferences: Boolean) {
        val pages = ArrayList<ProfilePage>()
        when (accountRelation) {
            // The STATS page is chosen only when user is non-null and public. A null user falls to
            // PRIVATE with a null userId.
            STRANGER -> pages.add(
                if (user?.isProfilePublic == true) ProfilePage(
                    PageType.STATS,
                    R.string.profile_tabs_statistic,
                    user.userId
                )
                else ProfilePage(PageType.PRIVATE, R.string.profile_tabs_statistic, user?.userId)
            )

            FRIEND -> with(pages) {
                add(ProfilePage(PageType.BADGES, R.string.profile_tabs_not_my_badges, user?.userId))
                add(ProfilePage(PageType.STATS, R.string.profile_tabs_statistic, user?.userId))
            }

            AccountRelation.MY -> with(pages) {
                add(ProfilePage(PageType.BADGES, R.string.profile_tabs_badges, user?.userId))
                add(ProfilePage(PageType.STATS, R.string.profile_tabs_statistic, user?.userId))
                if (BuildConfig.IS_ENTERPRISE) add(
                    ProfilePage(
                        PageType.RANKINGS,
                        R.string.profile_tabs_rankings,
                        user?.userId
                    )
                )
                add(ProfilePage(PageType.PREFERENCES, R.string.profile_tabs_prefs, user?.userId))
            }
        }
        // The second value is true only for MY with showPreferences set. FRIEND with
        // showPreferences true still gives false.
        profilePagesLiveData.value = Pair(pages, accountRelation == MY && showPreferences)
    }
}
