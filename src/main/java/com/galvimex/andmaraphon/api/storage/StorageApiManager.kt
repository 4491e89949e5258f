/*
 * Fetches the list of training guides from a file host, choosing the file by the app language. The
 * Retrofit service and the config that holds per-language URLs are each built lazily on first use.
 * After that, every getGuides call on this instance reuses them.
 */
package com.galvimex.andmaraphon.api.storage

import android.content.Context

import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.trainings.ASOGuide
import com.galvimex.andmaraphon.utils.AppUtils

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class StorageApiManager(
        private val context: Context
) {
    private val config by lazy(StorageApiManagerConfig)

    private val storageService by lazy { createService() }

    fun getGuides(): Single<out List<ASOGuide>> {
        // A missing guides section or URL gives an empty string for any language, and that empty
        // string is still passed to the service.
        val guidesUrl = when (AppUtils.getAppLang()) {
            AppUtils.AppLang.FRENCH -> config.guides?.urlFr ?: ""
            AppUtils.AppLang.ENGLISH-> config.guides?.urlEn. orEmpty()
            AppUtils.AppLang.ARABIC -> config.guides?.urlAr ?: ""
        }
        return storageService.getGuides(guidesUrl)
    }

    /**
     * Scalars is registered before Gson, so plain String bodies convert as text and other types
     * fall through to the shared Gson instance. Calls are subscribed on the io scheduler, with a
     * 60-second read timeout and a 100-second connect timeout.
     */
    private fun createService(): StorageService {
        val okhttpClient = OkHttpClient.Builder()
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(100L, TimeUnit.SECONDS)
                .build()
        val retrofit = Retrofit.Builder()
                .baseUrl("https://dl.dropboxusercontent.com/s/")
                .client(okhttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(ProjectApi.GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
        return retrofit.create<StorageService>(StorageService::class.java)
    }

}
