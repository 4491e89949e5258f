/*
 * Builds the browser authorization URL for linking a user's account on an external sport service.
 * getAuthenticationUrl dispatches on the SportApp id. Most services get a URL formatted at once
 * from a string resource with the client id, redirect URL and user id, wrapped in an already
 * completed Single. Garmin Health first needs an OAuth 1 request token, so its Single makes a
 * network call on the IO scheduler only when subscribed. Callers must subscribe to get the URL and
 * must handle errors from that token request.
 */
package com.galvimex.andmaraphon.utils

import android.content.Context
import android.util.Log

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.sportapps.GarminHealthSportApp
import com.galvimex.andmaraphon.bo.sportapps.SportApp

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import oauth.signpost.OAuth
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider
import oauth.signpost.signature.HmacSha1MessageSigner

object ConnectSportAppsProvider {
    /**
     * Get authorization flow url based on sportApp id given
     * @param context context
     * @param sportApp sportApp as source of data
     * @param userId user id passed to the authorization url
     * @return url string with proper params, empty for an unknown sportApp id
     */
    fun getAuthenticationUrl(context: Context, sportApp: SportApp, userId: String): Single<String> {
        // Ids match exactly. The garmin_health branch casts, so an app with that id that is not a
        // GarminHealthSportApp throws ClassCastException here, before any Single exists.
        return when (sportApp.id) {
            "fitbit" -> getFitbitUrl(context, sportApp, userId)
            "strava" -> getStravaUrl(context, sportApp, userId)
            "suunto" -> getSuuntoUrl(context, sportApp, userId)
            "runkeeper" -> getRunkeeperUrl(context, sportApp, userId)
            "garmin_health" -> getGarminHeathUrl(context, sportApp as GarminHealthSportApp, userId)
            "polar" -> getPolarUrl(context, sportApp, userId)
            else -> Single.just("")
        }
    }

    private fun getFitbitUrl(context: Context, sportApp: SportApp, userId: String): Single<String> {
        // The arguments go in as clientId, redirectUrl, userId, so the resource's placeholders
        // must consume them in that order; the Strava, Polar, Runkeeper and Suunto builders follow
        // the same pattern.
        return Single.just(
            String.format(
                context.getString(R.string.fitbit_authentication_url),
                sportApp.clientId,
                sportApp.redirectUrl,
                userId
            )
        )
    }

    private fun getStravaUrl(context: Context, sportApp: SportApp, userId: String): Single<String> {
        return Single.just(
            String.format(
                context.getString(R.string.strava_authentication_url),
                sportApp.clientId,
                sportApp.redirectUrl,
                userId
            )
        )
    }

    private fun getPolarUrl(context: Context, sportApp: SportApp, userId: String): Single<String> {
        return Single.just(
            String.format(
                context.getString(R.string.polar_authentication_url),
                sportApp.clientId,
                sportApp.redirectUrl,
                userId
            )
        )
    }

    private fun getGarminHeathUrl(
        context: Context,
        sportApp: GarminHealthSportApp,
        userId: String
    ): Single<String> {

        // A new consumer is made on each call. It carries the client credentials, and after
        // retrieveRequestToken it also holds the token and secret read below.
        val consumer = CommonsHttpOAuthConsumer(sportApp.clientId, sportApp.apiSecret)
        consumer.setMessageSigner(HmacSha1MessageSigner())

        // The third argument is the provider's authorization website URL, given the redirect URL
        // here; only the request-token endpoint is contacted.
        val provider = CommonsHttpOAuthProvider(
            context.getString(R.string.garmin_health_request_token_url),
            context.getString(R.string.garmin_health_access_token_url),
            sportApp.redirectUrl
        )

        // This logs when the Single is built; the fetch itself waits for a subscriber.
        Log.d("SportApp", "Fetching request token from Garmin...")
        return Single.fromCallable {
            // A blocking HTTP call with an out-of-band callback. Its returned URL is discarded,
            // and the URL is formatted from the resource instead. A failure surfaces as the
            // Single's onError.
            provider.retrieveRequestToken(consumer, OAuth.OUT_OF_BAND)
            Log.d("SportApp", "Request token: ${consumer.token}")
            // The argument order here is token, redirect URL, token secret, user id, unlike the
            // other services.
            return@fromCallable String.format(
                context.getString(R.string.garmin_health_authentication_url),
                consumer.token,
                sportApp.redirectUrl,
                consumer.tokenSecret,
                userId
            )
        }.subscribeOn(Schedulers.io())
    }

    private fun getRunkeeperUrl(
        context: Context,
        sportApp: SportApp,
        userId: String
    ): Single<String> {
        return Single.just(
            String.format(
                context.getString(R.string.runkeeper_authentication_url),
                sportApp.clientId,
                sportApp.redirectUrl,
                userId
            )
        )
    }

    private fun getSuuntoUrl(context: Context, sportApp: SportApp, userId: String): Single<String> {
        return Single.just(
            String.format(
                context.getString(R.string.suunto_authentication_url),
                sportApp.clientId,
                sportApp.redirectUrl,
                userId
            )
        )
    }
}
