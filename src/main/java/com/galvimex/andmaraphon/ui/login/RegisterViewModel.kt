/*
 * Checks the registration form and, if it passes, calls the login repository to register a user.
 * The outcome goes to observers through userResponse. It is SUCCESS with the user, EMAIL_IN_USE,
 * INVALID_DATA when no request was made, or null for any other failure. A company code input is
 * offered, and a code is sent, only when BuildConfig.IS_ENTERPRISE is set.
 */
package com.galvimex.andmaraphon.ui.login

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.BuildConfig
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseDataViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.user.UserResponse
import com.galvimex.andmaraphon.bo.user.UserResult
import com.galvimex.andmaraphon.repository.EmailInUseException
import com.galvimex.andmaraphon.repository.LoginRepository
import com.galvimex.andmaraphon.utils.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class RegisterViewModel : BaseDataViewModel() {

    val userResponse = MutableLiveData<UserResponse>()
    private val loginRepository = LoginRepository()

    val companyCodeInputAvailable: LiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = BuildConfig.IS_ENTERPRISE
    }

    val userSwitchLiveData = ProjectApi.accountRepository.userPublicLiveData

    fun registerASO(email: String, password: String, confirmPassword: String, firstName: String, lastName: String, isPublic: Boolean, companyCode: String?) {
        // Both passwords must be non-empty and equal, and both names need a non-whitespace
        // character. For example, passwords "abc" and "abd" give INVALID_DATA and make no request.
        if (AppUtils.isValidEmail(email) && password.isNotEmpty() && confirmPassword.isNotEmpty() &&
            !firstName.isBlank() && !lastName.isBlank() && password == confirmPassword) {
            // Builds without the enterprise flag send null even if the UI passed a code.
            val companyCodeParam = if(BuildConfig.IS_ENTERPRISE) companyCode else null
            val disposable = loginRepository.registerAsoUser(email, firstName, lastName, password, confirmPassword, isPublic, companyCodeParam)
                .observeOn(AndroidSchedulers.mainThread()).addLoadingStatusHandling()
                .subscribe({
                    // observeOn moved delivery to the main thread, so value can be set directly
                    // here.
                    userResponse.value = UserResponse(UserResult.SUCCESS, user = it)
                }, {
                    Log.e(TAG, "error while getting user", it)
                    // Only EmailInUseException maps to a response; any other error sets null, so
                    // observers of userResponse must accept null.
                    userResponse.value = when (it) {
                        is EmailInUseException -> UserResponse(UserResult.EMAIL_IN_USE, null, null)
                        else -> null
                    }
                })
            remoteDisposable = disposable
        } else {
            userResponse.value = UserResponse(UserResult.INVALID_DATA, null, null)
        }
    }

    companion object {
        val TAG = "RegisterViewModel"
    }
}
