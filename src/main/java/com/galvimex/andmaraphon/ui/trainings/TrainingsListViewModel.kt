/*
 * Loads the user's trainings through a repository built on the local training DAO and the API
 * manager. The result is published to the trainings LiveData with favorites first. The load
 * subscription goes to remoteDisposable and feeds loadingStatus through addLoadingStatusHandling.
 * Favorite-toggle subscriptions collect in disposables, which are disposed in onCleared.
 */
package com.galvimex.andmaraphon.ui.trainings

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.galvimex.andmaraphon.abstracts.viewmodel.BaseDataViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.db.AppDatabase
import com.galvimex.andmaraphon.repository.TrainingsRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class TrainingsListViewModel : BaseDataViewModel() {

    private companion object {
        const val LOG_TAG = "TrainingsListVM"
    }

    /**
     * Written only on the main thread, because of observeOn in loadTrainings, so setting value
     * directly is allowed.
     */
    val trainings = MutableLiveData<List<UserTraining>>()

    private val trainingsRepository = TrainingsRepository(AppDatabase.instance.trainingDao(), ProjectApi.asoApiManager)

    private val disposables = CompositeDisposable()

    fun init() {
        loadTrainings()
    }

    fun loadTrainings() {
        // On error the failure is only logged, and trainings keeps its previous value.
        remoteDisposable = (
                trainingsRepository.getTrainings()
                        .observeOn(AndroidSchedulers.mainThread())
                        .addLoadingStatusHandling()
                        .subscribe({
                            trainings.value = it.moveFavoriteItemsToTop()
                        }, {
                            Log.e(LOG_TAG, "error receiving response", it)
                        })
        )
    }

    fun onFavoriteClicked(training: UserTraining) {
        // Toggle results are only logged; this method does not touch trainings.
        disposables += trainingsRepository.toggleFavorite(training)
                .subscribe({
                    Log.i("TrainingsListVM", "favorite successful")
                }, {
                    Log.e("TrainingsListVM", "favorite error", it)
                })
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        disposables.clear()
    }

    /**
     * Keeps relative order within each group. For example, [A, B*, C, D*] with starred favorites
     * becomes [B*, D*, A, C].
     */
    private fun List<UserTraining>.moveFavoriteItemsToTop(): List<UserTraining> {
        val result = mutableListOf<UserTraining>()
        result.addAll(this.filter { it.isFavorite })
        result.addAll(this.filterNot { it.isFavorite })
        return result
    }
}
