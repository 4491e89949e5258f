package com.galvimex.andmaraphon.api.storage

import com.galvimex.andmaraphon.bo.trainings.ASOGuide
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface StorageService {

    /**
     * The guide list of one language, at the absolute address the init config gives.
     */
    @GET
    fun getGuides(@Url url: String): Single<List<ASOGuide>>
}
