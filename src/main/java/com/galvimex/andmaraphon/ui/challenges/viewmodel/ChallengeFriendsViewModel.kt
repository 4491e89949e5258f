/*
 * Loads friends' statistics comparisons for one challenge and publishes them as LiveData on the
 * main thread, with addLoadingStatusHandling applied to the request.
 */
package com.galvimex.andmaraphon.ui.challenges.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseDataViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.statistic.StatsHolder
import io.reactivex.android.schedulers.AndroidSchedulers

class ChallengeFriendsViewModel :  BaseDataViewModel() {
    val friendsComparisonsLiveData = MutableLiveData<List<StatsHolder>>()

    fun init(challengeId: String) {
        loadFriendsComparisons(challengeId)
    }
    private fun loadFriendsComparisons(challengeId: String) {
        // Any running request is disposed first, so calling init again with another challenge id
        // leaves only the latest result to arrive.
        remoteDisposable?.dispose()
        remoteDisposable = ProjectApi.asoApiManager.getFriendsComparisonsByChallenge(challengeId)
                .observeOn(AndroidSchedulers.mainThread())
                .addLoadingStatusHandling()
                .subscribe({ friendsComparisonsLiveData.value = it },
                        { Log.e("ChallengeComparison", "error getting friends comparisons", it) })
    }
}
