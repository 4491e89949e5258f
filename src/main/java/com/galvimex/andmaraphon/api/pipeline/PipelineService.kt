package com.galvimex.andmaraphon.api.pipeline

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface PipelineService {

    /**
     * One page (from 0) of the social wall of the event sku, returned as raw text. A null filter
     * leaves the network unfiltered.
     */
    @GET("social/items")
    fun getSocialItems(
        @Query("sku") sku: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("filter") filter: String?
    ): Single<String>
}
