/*
 * Exposes whether the current profile is public and lets the user change it. When no user id is
 * known, setProfilePublic does nothing.
 */
package com.galvimex.andmaraphon.ui.profile.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.repository.LoginRepository
import com.galvimex.andmaraphon.ui.login.LoginViewModel
import com.galvimex.andmaraphon.utils.OneTrustUtils

class PreferencesViewModel : ViewModel() {

    /**
     * Taken directly from the account repository; this class never writes it.
     */
    val userSwitchLiveData: LiveData<Boolean> = ProjectApi.accountRepository.userPublicLiveData
    private val loginRepository = LoginRepository()

    fun init() {

    }

    fun setProfilePublic(isPublic: Boolean) {
        ProjectApi.accountRepository.userId?.run {
            loginRepository?.setProfileType(this, isPublic)
                ?.subscribe({
                    // The value passed is the opposite of isPublic, so making the profile private
                    // sends true for "Profile_privacy".
                    OneTrustUtils.updatePurposes("Profile_privacy" to !isPublic)
                }, {
                    Log.e(LoginViewModel.TAG, "error while changing profile type", it)
                })
        }
    }

}
