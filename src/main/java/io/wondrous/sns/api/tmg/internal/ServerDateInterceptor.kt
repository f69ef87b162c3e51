package io.wondrous.sns.api.tmg.internal

import io.wondrous.sns.api.tmg.TmgClockSyncData
import io.wondrous.sns.api.tmg.di.ServerDelayManager
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

internal class ServerDateInterceptor(private val manager: ServerDelayManager) : Interceptor {

    // Defines the date format used in the HTTP response used to calculate
    // clock synchronization and round trip latency.
    private val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // networkResponse is null for responses served entirely from cache, which carry no fresh
        // timing.
        val serverResponse = response.networkResponse

        // Only process responses that made it to the server.
        serverResponse?.let { r ->
            val date = r.headers.get("date")

            date?.let { d ->
                val now = r.receivedResponseAtMillis
                val dateParsed = synchronized(sdf) { sdf.parse(d) }
                val serverTime = dateParsed.getTime()
                val roundTripLatency = now - r.sentRequestAtMillis
                // The server is assumed to stamp its date midway through the round trip. Sent
                // 1000, received 1200: latency 200, responseTime 1100; server time 1050 gives
                // delta 50.
                val responseTime = now - roundTripLatency / 2
                val delta = responseTime - serverTime
                this.manager.addDelta(TmgClockSyncData(delta, roundTripLatency))
            }
        }

        return response
    }
}
