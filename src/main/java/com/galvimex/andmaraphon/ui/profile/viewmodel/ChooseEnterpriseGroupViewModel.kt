/*
 * Loads enterprise groups once, when the view model is created, and publishes in groupsLiveData
 * only the groups the user is not a member of, sorted by name. Loading state goes through the base
 * class's addLoadingStatusHandling. Errors are only logged and leave groupsLiveData unset.
 */
package com.galvimex.andmaraphon.ui.profile.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseDataViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.rankings.EnterpriseGroup
import io.reactivex.android.schedulers.AndroidSchedulers

class ChooseEnterpriseGroupViewModel : BaseDataViewModel() {
    private companion object {
        const val LOG_TAG = "EntGroupsVM"
    }

    val groupsLiveData = MutableLiveData<List<EnterpriseGroup>>()

    init {
        // Drops any subscription already held in remoteDisposable before it is replaced.
        remoteDisposable?.dispose()
        remoteDisposable = (
            (
                ProjectApi.asoApiManager.getGroupRankings()
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        it
                            .filterNot { g -> g.isMember }
                            .sortedBy { g -> g.name }
                    }
            ).addLoadingStatusHandling()
                .subscribe(
                    {
                        // Runs on the main thread because of the earlier observeOn, so setting
                        // value directly is allowed.
                        groupsLiveData.value = it
                    },
                    {
                        Log.e(LOG_TAG, "Error loading enterprise groups", it)
                    }
                )
        )
    }


}
