/*
 * Describes the account store used by the app: the persisted user, token and flags, LiveData views
 * of them, and calls to add, update or remove the single account.
 */
package com.galvimex.andmaraphon.account

import androidx.lifecycle.LiveData
import com.galvimex.andmaraphon.bo.user.ASOUser
import com.galvimex.andmaraphon.bo.user.User
import io.reactivex.Completable

interface AccountRepository {
    val userLiveData: LiveData<User>
    val userPublicLiveData: LiveData<Boolean>
    val user: User?
    val userId: String?
    val userToken: String
    var isAccountPublic: Boolean
    val isLoggedId: Boolean
    val userRegisteredOnEventLiveData: LiveData<Boolean>

    val isRegisteredOnEvent: Boolean
    val timeToActiveId: String?
    val companyCode: String?

    fun updateUserData(
        user: ASOUser,
        userToken: String? = null,
        isRegisteredOnEvent: Boolean? = null
    )

    /**
     * The activeId overload also stores the value later read back as timeToActiveId.
     */
    fun addAccount(user: ASOUser, activeId: String, companyCode: String?, isRegisteredOnEvent: Boolean)

    fun addAccount(user: ASOUser, companyCode: String?, isRegisteredOnEvent: Boolean)

    fun removeAccount(): Completable

}
