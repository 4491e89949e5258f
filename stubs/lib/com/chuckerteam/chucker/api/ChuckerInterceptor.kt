/*
 * Stand-in for the Chucker HTTP inspector's OkHttp interceptor (see ChuckerCollector): passes
 * every request on and records it, with its response code and, when asked, the response body
 * (read through a peek, so the caller still gets the whole body).
 */
package com.chuckerteam.chucker.api

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException

class ChuckerInterceptor private constructor(
    private val collector: ChuckerCollector,
    private val alwaysReadResponseBody: Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body?.let { body ->
            if (body.isOneShot() || body.contentLength() > MAX_BODY) null else Buffer().also { body.writeTo(it) }.readUtf8()
        }
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            collector.record(ChuckerCollector.Transaction(request.method, request.url.toString(), requestBody, null, null, e.toString()))
            throw e
        }
        val responseBody = if (alwaysReadResponseBody) response.peekBody(MAX_BODY).string() else null
        collector.record(ChuckerCollector.Transaction(request.method, request.url.toString(), requestBody, response.code, responseBody, null))
        return response
    }

    class Builder(private val context: Context) {
        private var collector: ChuckerCollector? = null
        private var alwaysReadResponseBody = false

        fun collector(collector: ChuckerCollector) = apply { this.collector = collector }

        fun alwaysReadResponseBody(enable: Boolean) = apply { alwaysReadResponseBody = enable }

        fun build() = ChuckerInterceptor(collector ?: ChuckerCollector(context), alwaysReadResponseBody)
    }

    private companion object {
        const val MAX_BODY = 250_000L
    }
}
