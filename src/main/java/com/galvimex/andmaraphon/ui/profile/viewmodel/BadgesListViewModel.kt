/*
 * Loads a user's trophies from the API and turns them into a flat list of section headers and
 * adapter items for a badges screen. init stores the user id and page ownership before calling
 * loadBadges, so isMyPage already decides which endpoint is called. Each result is written to
 * challenges, which adapterData maps into new list data whenever it changes. On the user's own
 * page automatic badges appear even when unfinished, while every other type appears only when
 * finished.
 */
package com.galvimex.andmaraphon.ui.profile.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseDataViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.badges.Trophy
import com.galvimex.andmaraphon.bo.challenges.ChallengeType.AUTO
import com.galvimex.andmaraphon.bo.challenges.ChallengeType.CARITATIVE_CHALLENGE
import com.galvimex.andmaraphon.bo.challenges.ChallengeType.CHALLENGE
import com.galvimex.andmaraphon.bo.challenges.ChallengeType.DUO_CHALLENGE
import com.galvimex.andmaraphon.ui.profile.fragment.BadgesFragment
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.PreferenceUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class BadgesListViewModel : BaseDataViewModel() {

    companion object

    private var userId: String? = null
    var isMyPage: Boolean = true
    val challenges = MutableLiveData<List<Trophy>>()
    /**
     * Set of seen badge ids read from the preference key "obtained_badges_seen", empty until
     * something is stored.
     */
    val badgesObtainedSeen = PreferenceUtils.stringSetLiveData("obtained_badges_seen", emptySet())
    /**
     * Example on a friend's page: two AUTO badges with one finished give [AUTO,
     * BadgesAdapterItem(one badge)], and then finished CHALLENGE badges add a CHALLENGE header
     * plus one ChallengesAdapterItem.
     */
    val adapterData: LiveData<ArrayList<Any>> = Transformations.map(challenges) { badges ->
        val groupedItems = badges?.groupBy { it.challengeType }
        val data = ArrayList<Any>()
        groupedItems?.run {
            // add special AUTO section
            this[AUTO]?.let { autoBadges ->
                autoBadges
                    .filter { isMyPage || it.isFinishedByUser }
                    .takeIf { it.isNotEmpty() }
                    ?.run {
                        data.add(AUTO)
                        data.add(BadgesFragment.BadgesAdapterItem(this))
                    }
            }

            // Non-AUTO groups keep the order in which their type first appears in the response,
            // since groupBy preserves it. They all share a single CHALLENGE header added before
            // the first group that has finished badges.
            keys
                .filter { it != AUTO }
                .forEach {
                    this[it]
                        ?.filter { badge -> badge.isFinishedByUser }
                        ?.takeIf { s -> s.isNotEmpty() }?.let { list ->
                            if (!data.contains(CHALLENGE)) data.add(CHALLENGE)
                            data.add(BadgesFragment.ChallengesAdapterItem(list))
                        }
                }
        }
        data
    }

    fun init(isMyPage: Boolean, userId: String?) {
        this.userId = userId
        this.isMyPage = isMyPage
        loadBadges()
    }

    fun loadBadges() {
        // Own page asks for trophies and other pages ask for the friend's badges, both with the
        // stored userId, which may be null.
        val request = if (isMyPage) ProjectApi.asoApiManager.getTrophies(userId) else ProjectApi.asoApiManager.getFriendBadges(userId)

        // observeOn the main thread is needed because the success callback sets challenges.value,
        // which LiveData only allows on the main thread.
        remoteDisposable = (request
            .observeOn(AndroidSchedulers.mainThread()).addLoadingStatusHandling()
            .subscribe({
                // The full list is kept only when isSemiMarathonParisFlavor is true; otherwise duo
                // and caritative challenges are dropped before publishing.
                val response = it
                    .takeIf { AppUtils.isSemiMarathonParisFlavor() }
                    ?: it.filterNot { o -> o.challengeType == DUO_CHALLENGE || o.challengeType == CARITATIVE_CHALLENGE }
                this.challenges.value = response
            }, {
                Log.e("ViewModel", "error receiving response", it)
            }))
    }

    fun setObtainedBadgeSeen(id: String) {
        PreferenceUtils.addSeenBadge(id)
    }

}
