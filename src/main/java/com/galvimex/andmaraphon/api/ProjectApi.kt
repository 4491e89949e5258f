/*
 * Keeps one process-wide application Context and builds API managers and repositories from it
 * lazily, along with a shared Gson that carries custom deserializers. Because every lazy block
 * reads the lateinit context, init must run before any manager, repository or config is first
 * read; otherwise Kotlin throws UninitializedPropertyAccessException. asoApiManager also reads
 * config, which delegates to initApiManager, so the first access to asoApiManager creates
 * initApiManager too. init also installs the global RxJava error handler.
 */
package com.galvimex.andmaraphon.api

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galvimex.andmaraphon.account.AccountManagerAccountRepositoryImpl
import com.galvimex.andmaraphon.account.AccountRepository
import com.galvimex.andmaraphon.api.aso.AsoApiManager
import com.galvimex.andmaraphon.api.aso.AsoCompareResponseDeserializer
import com.galvimex.andmaraphon.api.init.InitApiManager
import com.galvimex.andmaraphon.api.pipeline.PipelineApiManager
import com.galvimex.andmaraphon.api.pipeline.RiderDeserializer
import com.galvimex.andmaraphon.api.pipeline.RiderDetailsDeserializer
import com.galvimex.andmaraphon.api.pipeline.SocialItemDeserializer
import com.galvimex.andmaraphon.api.storage.StorageApiManager
import com.galvimex.andmaraphon.api.timeto.TimeToApiManager
import com.galvimex.andmaraphon.bo.init.InitConfig
import com.galvimex.andmaraphon.bo.social.Rider
import com.galvimex.andmaraphon.bo.social.RiderDetails
import com.galvimex.andmaraphon.bo.social.SocialFeed
import com.galvimex.andmaraphon.bo.statistic.AsoCompareResponse
import com.galvimex.andmaraphon.repository.SportRepository
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

object ProjectApi {

    const val STUB_BASE_URL: String = "https://dl.dropboxusercontent.com/s/"

    val initApiManager: InitApiManager by lazy {
        InitApiManager(context)
    }
    val storageApiManager: StorageApiManager by lazy {
        StorageApiManager(context)
    }
    val pipelineApiManager: PipelineApiManager by lazy {
        PipelineApiManager(context)
    }
    val asoApiManager: AsoApiManager by lazy {
        AsoApiManager(context, config.asoApi)
    }
    val timeToApiManager: TimeToApiManager by lazy {
        TimeToApiManager(context)
    }
    val accountRepository: AccountRepository by lazy {
        AccountManagerAccountRepositoryImpl(context)
    }
    val sportRepository: SportRepository by lazy {
        SportRepository(context)
    }

    /**
     * Set only in init, and always to the application context, so a passed Activity or Service is
     * not held by this singleton.
     */
    internal lateinit var context: Context

    /**
     * The four deserializers apply only when parsing goes through this instance; a plain Gson()
     * would fall back to reflective parsing for these types.
     */
    val GSON: Gson = GsonBuilder()
        .registerTypeAdapter(SocialFeed::class.java, SocialItemDeserializer())
        .registerTypeAdapter(Rider::class.java, RiderDeserializer())
        .registerTypeAdapter(RiderDetails::class.java, RiderDetailsDeserializer())
        .registerTypeAdapter(AsoCompareResponse::class.java, AsoCompareResponseDeserializer())
        .create()

    fun init(context: Context) {
        val applicationContext = context.applicationContext
        this.context = applicationContext
        // This replaces any global handler installed earlier, and calling init again installs the
        // handler again. Errors that match neither branch reach the end of the lambda without
        // being logged or rethrown.
        RxJavaPlugins.setErrorHandler { e ->
            if (e is UndeliverableException) {
                // Merely log undeliverable exceptions
                Log.w("Undeliverable exception", e)
                return@setErrorHandler
            }
            if (e is NullPointerException || e is IllegalArgumentException || e is IllegalStateException || e is OnErrorNotImplementedException) {
                // Forward to the current thread's uncaught exception handler
                val currentThread = Thread.currentThread()
                // If the current thread has no handler of its own, the null-safe call skips
                // forwarding entirely.
                currentThread.uncaughtExceptionHandler?.uncaughtException(currentThread, e)
                return@setErrorHandler
            }
        }
    }

    /**
     * Each read goes through initApiManager, so the first read creates that manager.
     */
    val config: InitConfig
        get() = initApiManager.config
}
