package com.galvimex.andmaraphon.api.init

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface InitService {

    /**
     * The remote config file at an absolute address, returned as its raw text.
     */
    @GET
    fun getInitConfig(@Url url: String): Single<String>
}
