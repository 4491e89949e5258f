/*
 * Stand-in for the Chucker HTTP inspector's collector (com.chuckerteam.chucker). The served
 * library needs androidx.room:room-ktx at run time, which no registry serves here, so its
 * interceptor fails on the first request. This keeps the last HTTP transactions in memory
 * instead of a database and shows no notification. Only the members the app calls, plus the
 * recorded list.
 */
package com.chuckerteam.chucker.api

import android.content.Context

class ChuckerCollector(context: Context, var showNotification: Boolean = true) {

    class Transaction(
        val method: String,
        val url: String,
        val requestBody: String?,
        val responseCode: Int?,
        val responseBody: String?,
        val error: String?
    )

    private val recorded = ArrayDeque<Transaction>()

    val transactions: List<Transaction>
        get() = synchronized(recorded) { recorded.toList() }

    internal fun record(transaction: Transaction) {
        synchronized(recorded) {
            if (recorded.size == MAX_TRANSACTIONS) recorded.removeFirst()
            recorded.addLast(transaction)
        }
    }

    private companion object {
        const val MAX_TRANSACTIONS = 100
    }
}
