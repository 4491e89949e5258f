/*
 * Loads the app's startup configuration. getInitConfig downloads it through a Retrofit client
 * built on first use, and on any failure falls back to the copy saved in preferences or to a JSON
 * asset bundled with the app. Whatever result comes out is written back to preferences and kept in
 * memory, so the config property can answer later without a request. PreferenceUtils is
 * initialised in the constructor, before either path reads it.
 */
package com.galvimex.andmaraphon.api.init

import android.content.Context
import android.util.Log

import com.galvimex.andmaraphon.BuildConfig
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.init.InitConfig
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.PreferenceUtils
import com.galvimex.signretrofit.NetcoCurlInterceptor

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class InitApiManager(private val context: Context) {

    /**
     * In-memory copy, set by a successful getInitConfig or by the first read of config; null until
     * then.
     */
    private var initConfig: InitConfig? = null

    init {
        PreferenceUtils.init(context)
    }

    private val initService: InitService by lazy { createService() }

    private fun createService(): InitService {
        val okHttpBuilder = OkHttpClient.Builder()
        val authenticatorInterceptor = NetcoCurlInterceptor.Builder()
                .enableBaseLogging(false)
                .build()
        okHttpBuilder.addInterceptor(authenticatorInterceptor)
        okHttpBuilder.addInterceptor(AppUtils.createChuckerInterceptor(context))
        val builder = Retrofit.Builder()
                .baseUrl("https://dl.dropboxusercontent.com/s/")
                .client(okHttpBuilder.build())
        // Scalars is registered ahead of Gson, so endpoints declared to return String get the raw
        // body. The call adapter subscribes requests on the io scheduler.
        return builder.addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(ProjectApi.GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(InitService::class.java)
    }

    fun getInitConfig(timeoutInMillis: Long): Single<InitConfig> {
        return initService.getInitConfig(context.getString(R.string.init_config_url))
                .timeout(timeoutInMillis, TimeUnit.MILLISECONDS)
                .map { initConfigData ->
                    PreferenceUtils.lastVersionCode = BuildConfig.VERSION_CODE
                    ProjectApi.GSON.fromJson(initConfigData, InitConfig::class.java)
                }
                .onErrorResumeNext {
                    // Use the cached config, or the bundled one when nothing is cached or the app was updated
                    val lastVersionCode = PreferenceUtils.lastVersionCode
                    val config = PreferenceUtils.initConfig
                    // Example: the stored version is 41, the app is now 42 and the request times
                    // out. Since 42 > 41, the asset is used rather than a config cached by the
                    // older build.
                    val result = if (config == null || BuildConfig.VERSION_CODE > lastVersionCode) {
                        loadAssetsConfig()
                    } else {
                        config
                    }
                    Single.just(result)
                }
                .map { initConfig ->
                    PreferenceUtils.initConfig = initConfig
                    initConfig
                }
                .doOnSuccess { config -> this.initConfig = config }
    }

    val config: InitConfig get() {
        if (initConfig == null) {
            // Never makes a request: it tries preferences, then the asset.
            initConfig = PreferenceUtils.initConfig ?: loadAssetsConfig()
        }
        return initConfig!!
    }

    private val LOCAL_INIT_FILE = "init_config.json"
    private fun loadAssetsConfig(): InitConfig {
        var inputStreamReader: InputStreamReader? = null
        try {
            inputStreamReader = InputStreamReader(context.assets.open(LOCAL_INIT_FILE))
            return ProjectApi.GSON.fromJson(inputStreamReader, InitConfig::class.java)
        } catch (e: Exception) {
            Log.e(InitApiManager::class.java.simpleName, "error parse test files", e)
            return InitConfig()
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close()
                } catch (ignored: Exception) {

                }
            }
        }
    }
}
