/*
 * Fetches the social feed from the pipeline backend through a Retrofit client built on first use.
 * Its OkHttp stack signs requests with the client id and secret key from resources, applies cache
 * control and logs calls. getSocial asks for one page of feed items for the trial SKU and parses
 * the text body into SocialData before returning its item list.
 */
package com.galvimex.andmaraphon.api.pipeline

import android.content.Context

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.social.SocialData
import com.galvimex.andmaraphon.bo.social.SocialFeed
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.signretrofit.NetcoCurlInterceptor
import com.galvimex.signretrofit.NetcoSignInterceptor
import com.galvimex.signretrofit.cache.interceptor.CacheControlInterceptor

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class PipelineApiManager(val context: Context) {

    private val apiService by lazy { createService() }
    /**
     * Read from the shared config once, on the first request, so later config changes are not
     * seen. A missing asoApi or skuTrial sends an empty string.
     */
    private val sku by lazy { ProjectApi.config.asoApi?.skuTrial ?: "" }

    private fun createService(): PipelineService {
        val authenticatorInterceptor = NetcoSignInterceptor.Builder(context)
                .setClientId(R.string.pipeline_client_id)
                .setSecretKey(R.string.pipeline_secret_key)
                .build()
        val curlInterceptor = NetcoCurlInterceptor.Builder()
                .enableBaseLogging(false)
                .build()

        // OkHttp runs application interceptors in the order they are added, so signing happens
        // before the cache-control, curl and Chucker interceptors see the request.
        val okHttpBulder = OkHttpClient.Builder()
                .addInterceptor(authenticatorInterceptor)
                .addInterceptor(CacheControlInterceptor.Builder(context).build())
                .addInterceptor(curlInterceptor)
                .addInterceptor(AppUtils.createChuckerInterceptor(context))

        val builder = Retrofit.Builder()
                .baseUrl(context.getString(R.string.pipeline_base_url))
                .client(okHttpBulder.build())

        return builder.addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(ProjectApi.GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(PipelineService::class.java)
    }

    /**
     * Page size is fixed at 10, and filter is passed on even when null. The body is parsed with
     * the shared Gson, so a malformed body fails the Single.
     */
    fun getSocial(filter: String?, page: Int): Single<out List<SocialFeed>> =
            apiService.getSocialItems(sku = sku, page = page, limit = 10, filter = filter)
                    .map { data -> ProjectApi.GSON.fromJson(data, SocialData::class.java).socialItems }
}
