package com.galvimex.andmaraphon.ui.onboarding.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.user.User

/**
 * The connect page only needs to know whether a user is logged in: null means logged out.
 */
class OnBoardingConnectViewModel(application: Application) : AndroidViewModel(application) {

    fun getUserLiveData(): LiveData<User> = ProjectApi.accountRepository.userLiveData
}
