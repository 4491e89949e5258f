/*
 * Fetches a person's registrations from the service at timeto_base_url and turns each HTTP
 * response into a TimeToUserRegistrationsResponse that carries the status code. The Retrofit
 * service is built on first use and reused afterwards.
 */
package com.galvimex.andmaraphon.api.timeto

import android.content.Context
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.api.timeto.response.TimeToUserRegistrationsResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class TimeToApiManager(private val context: Context) {

    /**
     * createService builds this on first access, and every later call shares it. Kotlin's default
     * lazy initialises it once, even when the first calls come from several threads.
     */
    private val timeToService: TimeToService by lazy { createService() }

    /**
     * 204 and 404 are normal answers (the person has no registration) and give a response with
     * no data. Any other non-2xx status fails with an HttpException.
     */
    fun getPersonRegistrations(activeId: String, eventId: String?): Single<TimeToUserRegistrationsResponse> {
        return timeToService.getPersonRegistrations(activeId, eventId).map { response ->
            when {
                // Checked before isSuccessful because 204 is itself a 2xx code. For example, 204
                // gives (null, 204), 200 gives (body, 200), and 500 throws, which the Single
                // delivers as an error.
                response.code() == 204 || response.code() == 404 ->
                    TimeToUserRegistrationsResponse(null, response.code())
                response.isSuccessful -> TimeToUserRegistrationsResponse(response.body(), response.code())
                else -> throw HttpException(response)
            }
        }
    }

    private fun createService(): TimeToService {
        val okHttpClient = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build()
        // The io-scheduler call adapter subscribes each request on an io thread, so callers need
        // no subscribeOn. Results also arrive on that thread and must be moved to the main thread
        // before touching views.
        return Retrofit.Builder()
                .baseUrl(context.getString(R.string.timeto_base_url))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(TimeToService::class.java)
    }
}
