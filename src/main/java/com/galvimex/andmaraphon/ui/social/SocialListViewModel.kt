/*
 * Fetches social pages through ProjectApi.pipelineApiManager.getSocial and publishes them into one
 * of three LiveData lists, chosen by the filter string. Page 0 replaces the list, and later pages
 * append to its current value. Empty responses leave the lists untouched, and errors are only
 * logged. Each call reassigns remoteDisposable.
 */
package com.galvimex.andmaraphon.ui.social

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseDataViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.social.SocialFeed
import io.reactivex.android.schedulers.AndroidSchedulers

class SocialListViewModel : BaseDataViewModel() {
    val twitterSocialList: MutableLiveData<List<SocialFeed>> = MutableLiveData()
    val fbSocialList: MutableLiveData<List<SocialFeed>> = MutableLiveData()
    val instaSocialList: MutableLiveData<List<SocialFeed>> = MutableLiveData()

    fun init(type: String?, page: Int) {
        loadSocial(type, page)
    }

    fun loadSocial(type: String?, page: Int) {
        // Results are delivered on the main thread, which LiveData's value setter requires.
        val single = ProjectApi.pipelineApiManager.getSocial(type, page)
            .observeOn(AndroidSchedulers.mainThread())

        remoteDisposable = single.addLoadingStatusHandling()
            .subscribe(
                { newSocialList ->
                    if (newSocialList.isNotEmpty()) {
                        // A type that matches none of the three strings, including null, drops the
                        // result.
                        when (type) {
                            "facebook" ->
                            if (page == 0) {
                                fbSocialList.value = newSocialList
                            } else
                                fbSocialList.value = fbSocialList.value?.plus(newSocialList)

                            "instagram" ->
                            if (page == 0) {
                                instaSocialList.value = newSocialList
                            } else instaSocialList.value =
                                instaSocialList.value?.plus(newSocialList)

                            "twitter" ->
                            if (page == 0) {
                                twitterSocialList.value = newSocialList
                            } else twitterSocialList.value =
                                twitterSocialList.value?.plus(newSocialList)
                        }
                    }
                },
                { error -> Log.e("ViewModel", "error receiving response", error) }
            )
    }
}
