/*
 * Loads the guides list and publishes it in guides for the fragment to observe. Each call to init
 * or loadGuides starts a new request, and its result is handled on the main thread.
 */
package com.galvimex.andmaraphon.ui.trainings.guides

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseDataViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.trainings.TrainingGuide
import io.reactivex.android.schedulers.AndroidSchedulers

class GuidesListViewModel : BaseDataViewModel() {
    val guides = MutableLiveData<List<TrainingGuide>>()

    fun init() {
        loadGuides()
    }

    fun loadGuides() {
        remoteDisposable = (
            ProjectApi.storageApiManager.getGuides()
                .observeOn(AndroidSchedulers.mainThread())
                .addLoadingStatusHandling()
                .subscribe({
                    // The value is set directly, which is allowed because of the main-thread
                    // observeOn above.
                    guides.value = it
                }, {
                    // A failure is only logged, so guides keeps its previous value and observers
                    // are not notified.
                    Log.e("GuidesListViewModel", "error receiving response", it)
                })
        )
    }
}
