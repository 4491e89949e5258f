/*
 * Runs a login request and publishes the outcome as a UserResponse in userResponse for the view to
 * observe. login picks one of two repository calls from AppUtils.isRiyadFlavor(). Both calls drop
 * the company code unless BuildConfig.IS_ENTERPRISE, observe on the main thread, wrap the request
 * with addLoadingStatusHandling and store the subscription in remoteDisposable. Known repository
 * exceptions become error results, while other failures post null, so observers must accept a null
 * value.
 */
package com.galvimex.andmaraphon.ui.login

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galvimex.andmaraphon.BuildConfig
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseDataViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.user.UserResponse
import com.galvimex.andmaraphon.bo.user.UserResult
import com.galvimex.andmaraphon.repository.InvalidCompanyCodeException
import com.galvimex.andmaraphon.repository.InvalidCredentialsLoginException
import com.galvimex.andmaraphon.repository.LoginRepository
import com.galvimex.andmaraphon.repository.SiteIsOnMaintenanceException
import com.galvimex.andmaraphon.repository.TermHasBeenChangedException
import com.galvimex.andmaraphon.repository.WeakPasswordException
import com.galvimex.andmaraphon.utils.AppUtils

import io.reactivex.android.schedulers.AndroidSchedulers

class LoginViewModel : BaseDataViewModel() {

    /**
     * Each ViewModel owns its own repository instance.
     */
    private val loginRepository = LoginRepository()

    val userResponse = MutableLiveData<UserResponse>()
    val companyCodeInputAvailable: LiveData<Boolean>
    val userSwitchLiveData: LiveData<Boolean>

    init {
        // Fixed at construction from the build flag; nothing here changes it later.
        companyCodeInputAvailable = MutableLiveData<Boolean>().apply { this.value = BuildConfig.IS_ENTERPRISE }
        // Exposes the account repository's LiveData directly; this ViewModel never writes to it.
        userSwitchLiveData = ProjectApi.accountRepository.userPublicLiveData
    }

    fun login(context: Context, login: String, password: String, isPublic: Boolean, companyCode: String?) {
        if (AppUtils.isRiyadFlavor()) {
            loginASO(login, password, isPublic, companyCode)
        } else {
            loginUser(context, login, password, isPublic, companyCode)
        }
    }

    private fun loginUser(context: Context, login: String, password: String, isPublic: Boolean, companyCode: String?) {

        // if companyCodeInputAvailable == false, do not pass 'companycode' field to authentication request
        val code = if (BuildConfig.IS_ENTERPRISE) companyCode else null

        // The context is passed only on this path; loginAsoUser takes none.
        val single = loginRepository.loginUser(context, login, password, isPublic, code)
            .observeOn(AndroidSchedulers.mainThread())
        // Each call overwrites remoteDisposable with the newest subscription.
        remoteDisposable = single.addLoadingStatusHandling()
            .subscribe({ response ->
                userResponse.value = response
            }, { ex ->
                Log.e(TAG, "error while getting user", ex)
                // Each mapped exception gives an error result with null payloads; for example,
                // WeakPasswordException becomes ERROR_WEAK_PASSWORD. Any exception not listed
                // posts null.
                userResponse.value = when (ex) {
                    is TermHasBeenChangedException -> UserResponse(UserResult.ERROR_TERM_CHANGED, null, null)
                    is SiteIsOnMaintenanceException -> UserResponse(UserResult.ERROR_SITE_MAINTENANCE, null, null)
                    is InvalidCredentialsLoginException -> UserResponse(UserResult.ERROR_AUTHENTICATION_PROBLEM, null, null)
                    is InvalidCompanyCodeException -> UserResponse(UserResult.ERROR_INVALID_COMPANY_CODE, null, null)
                    is WeakPasswordException -> UserResponse(UserResult.ERROR_WEAK_PASSWORD, null, null)
                    else -> null
                }
            })
    }

    private fun loginASO(email: String, password: String, isPublic: Boolean, companyCode: String?) {

        // if companyCodeInputAvailable == false, do not pass 'companycode' field to authentication request
        val code = if (BuildConfig.IS_ENTERPRISE) companyCode else null

        // Validation comes before any request: an invalid email or an empty password posts
        // INVALID_DATA at once, with no repository call and no loading status.
        if (AppUtils.isValidEmail(email) && password.isNotEmpty()) {
            val single = loginRepository.loginAsoUser(email, password, isPublic, code)
                    .observeOn(AndroidSchedulers.mainThread())
            remoteDisposable = single.addLoadingStatusHandling()
                    .subscribe({
                        // The result is wrapped as SUCCESS with the two-argument UserResponse
                        // constructor, whereas loginUser posts the repository's response as it is.
                        userResponse.value = UserResponse(UserResult.SUCCESS, it)
                    }, {
                        Log.e(TAG, "error while getting user", it)
                        // Only InvalidCredentialsLoginException is mapped here; other exceptions,
                        // including those loginUser maps, post null.
                        userResponse.value =
                                if (it is InvalidCredentialsLoginException) {
                                    UserResponse(UserResult.ERROR_AUTHENTICATION_PROBLEM, null, null)
                                } else {
                                    null
                                }
                    })
        } else {
            userResponse.value = UserResponse(UserResult.INVALID_DATA, null, null)
        }
    }

    companion object {
        val TAG = "LoginViewModel"
    }
}
