/*
 * Keeps the signed-in user's profile, token and flags as string user data on a single Android
 * account of the app's type, and mirrors the user, public-profile and event-registration values
 * into LiveData. Every read and write goes through currentAccount, so nothing is stored or
 * returned until addAccount has created the account, and writes made before then are dropped.
 * addAccount creates the account and then calls updateUserData, which serializes the user with
 * UserSerializer and sets the id, public flag, token and registration flag, posting to the
 * LiveData along the way. removeAccount deletes the account and posts a null user.
 */
package com.galvimex.andmaraphon.account

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.user.ASOUser
import com.galvimex.andmaraphon.bo.user.User
import io.reactivex.Completable

class AccountManagerAccountRepositoryImpl(context: Context) : AccountRepository {

    private companion object {
        private const val TAG = "AccountManager"

        internal const val USER_DATA_TOKEN = "user_data_token"
        internal const val USER_DATA_USER = "user_data_user"
        internal const val USER_DATA_IS_PROFILE_PUBLIC = "user_data_is_profile_public"
        internal const val USER_DATA_USER_ID = "user_data_user_id"
        internal const val USER_DATA_ACTIVE_ID = "user_data_active_id"
        internal const val USER_DATA_COMPANY_CODE = "user_data_company_code"
        internal const val USER_DATA_IS_REGISTERED_ON_EVENT = "user_data_is_registered_on_event"
    }

    private val context: Context = context.applicationContext
    private val userSerializer = UserSerializer()
    private val accountManager: AccountManager = AccountManager.get(this.context)
    private val accountName = context.getString(R.string.app_account_name)
    /**
     * Read from resources on each access; an empty value throws IllegalArgumentException, so every
     * account lookup and addAccount fail fast when the resource is blank.
     */
    private val accountType: String
        get() {
            val accountType = context.getString(R.string.app_account_type)
            require(accountType.isNotEmpty()) {
                "Account type shouldn't be empty."
            }
            return accountType
        }


    /**
     * These initializers must stay below the fields above, because reading user calls through
     * accountManager and accountType; placed earlier, they would reach an uninitialized
     * accountManager. With no account yet, the initial value is null.
     */
    override val userLiveData: MutableLiveData<User> = MutableLiveData<User>().apply {
        value = user
    }

    override val userPublicLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = isAccountPublic
    }

    override val userRegisteredOnEventLiveData: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>().apply {
            value = isRegisteredOnEvent
        }

    override val user: User?
        get() = getAccountData(USER_DATA_USER)?.let {
            userSerializer.deserialize(it)
        }

    /**
     * When no account exists the stored writes are skipped, but userLiveData still receives the
     * user. A null token or registration argument leaves the stored value as it is, so callers can
     * refresh only the profile.
     */
    override fun updateUserData(user: ASOUser, userToken: String?, isRegisteredOnEvent: Boolean?) {
        setAccountData(USER_DATA_USER, userSerializer.serialize(user))
        this.userId = user.id
        this.isAccountPublic = user.isProfilePublic
        userToken?.let {
            this.userToken = userToken
        }

        isRegisteredOnEvent?.let {
            this.isRegisteredOnEvent = isRegisteredOnEvent
        }

        userLiveData.postValue(user)
    }

    /**
     * Runs only when subscribed; .result blocks until AccountManager finishes, which Android does
     * not allow on the main thread, so subscribe on a background scheduler. With no account it
     * completes without posting.
     */
    override fun removeAccount(): Completable {
        return Completable.fromAction {
            currentAccount?.let {
                AccountManager.get(context).removeAccount(it, null, null)
                    .result
                userLiveData.postValue(null)
            }
        }
    }

    override var userId: String?
        get() = getAccountData(USER_DATA_USER_ID)
        set(userId) = setAccountData(USER_DATA_USER_ID, userId)

    /**
     * Returns an empty string rather than null when no token is stored or no account exists.
     */
    override var userToken: String
        get() = getAccountData(USER_DATA_TOKEN) ?: ""
        set(userToken) = setAccountData(USER_DATA_TOKEN, userToken)

    /**
     * Stored as the text "true" or "false"; a missing value or any other text reads as false.
     */
    override var isAccountPublic: Boolean
        get() = getAccountData(USER_DATA_IS_PROFILE_PUBLIC)?.toBoolean() ?: false
        set(isAccountPublic) {
            setAccountData(USER_DATA_IS_PROFILE_PUBLIC, isAccountPublic.toString())
            userPublicLiveData.postValue(isAccountPublic)
        }

    override val isLoggedId: Boolean
        get() = currentAccount != null

    override var isRegisteredOnEvent: Boolean
        get() = getAccountData(USER_DATA_IS_REGISTERED_ON_EVENT)?.toBoolean() ?: false
        set(value) {
            setAccountData(USER_DATA_IS_REGISTERED_ON_EVENT, value.toString())
            userRegisteredOnEventLiveData.postValue(value)
        }

    override var timeToActiveId: String?
        get() = getAccountData(USER_DATA_ACTIVE_ID)
        set(activeId) = setAccountData(USER_DATA_ACTIVE_ID, activeId)

    override var companyCode: String?
        get() = getAccountData(USER_DATA_COMPANY_CODE)
        set(code) = setAccountData(USER_DATA_COMPANY_CODE, code)

    override fun addAccount(
        user: ASOUser,
        activeId: String,
        companyCode: String?,
        isRegisteredOnEvent: Boolean
    ) {
        val userData = Bundle()

        // Only one account is kept: if one exists, the new user, company code and activeId are
        // ignored rather than replacing it.
        if (isLoggedId) {
            Log.i(TAG, "Account is already added")
            return
        }

        userData.putString(AccountManager.KEY_ACCOUNT_NAME, user.name)
        userData.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType)
        userData.putString("MultipleLogin", "false")

        val account = Account(accountName, accountType)
        // Returns false if the account could not be added, in which case no profile data is
        // stored.
        val isAdded = accountManager.addAccountExplicitly(account, null, userData)

        if (isAdded) {
            updateUserData(user, user.accessToken, isRegisteredOnEvent)
            this.companyCode = companyCode
            timeToActiveId = activeId
        }
    }

    /**
     * Same as the overload above but leaves the stored activeId untouched.
     */
    override fun addAccount(user: ASOUser, companyCode: String?, isRegisteredOnEvent: Boolean) {
        val userData = Bundle()

        if (isLoggedId) {
            Log.i(TAG, "Account is already added")
            return
        }

        userData.putString(AccountManager.KEY_ACCOUNT_NAME, user.name)
        userData.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType)
        userData.putString("MultipleLogin", "false")

        val account = Account(accountName, accountType)
        val isAdded = accountManager.addAccountExplicitly(account, null, userData)

        if (isAdded) {
            updateUserData(user, user.accessToken, isRegisteredOnEvent)
            this.companyCode = companyCode
        }
    }

    private val currentAccount: Account?
        get() {
            // Uses the first account of the type; getOrNull gives null for an empty array, which
            // is what isLoggedId and all reads and writes test.
            return accountManager.getAccountsByType(accountType).getOrNull(0)
        }

    private fun getAccountData(key: String): String? {
        currentAccount?.let {
            return accountManager.getUserData(it, key)
        }
        return null
    }

    private fun setAccountData(key: String, value: String?) {
        currentAccount?.let {
            accountManager.setUserData(it, key, value)
        }
    }
}
