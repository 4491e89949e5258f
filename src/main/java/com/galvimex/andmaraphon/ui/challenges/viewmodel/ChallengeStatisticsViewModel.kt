package com.galvimex.andmaraphon.ui.challenges.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.user.User

/**
 * Gives the challenge statistics the logged-in user, whose name titles the totals block.
 */
class ChallengeStatisticsViewModel : ViewModel() {

    fun getUserLiveData(): LiveData<User> = ProjectApi.accountRepository.userLiveData
}
