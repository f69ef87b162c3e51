/*
 * Fetches a URL's body as text through a Single, running the call synchronously through Firebase
 * Performance's OkHttp wrapper on subscribe. Disposing the Single cancels the call. A 404 fails
 * with NotFoundException, and any other failing code or I/O error fails with IOException.
 */
@file:JvmName("OkHttps")

package com.meetme.util.okhttp

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import io.reactivex.Single
import java.io.IOException

/**
 * Load the content from a url into a String.
 */
fun OkHttpClient.loadFromUrl(url: String): Single<String>
        = Single.create { emitter ->
    val call: Call = newCall(Request.Builder().url(url).build())
    emitter.setCancellable { call.cancel() }
    try {
        FirebasePerfOkHttpClient.execute(call).use { response ->
            if (response.isSuccessful) {
                val body = response.body?.string()
                if (body == null) {
                    emitter.onError(NullPointerException("Body is null"))
                } else {
                    emitter.onSuccess(body)
                }
            } else if (response.code == 404) {
                emitter.onError(NotFoundException())
            } else {
                emitter.onError(IOException("Failed to download ${response.code} $url"))
            }
        }
    } catch (e: IOException) {
        // A dispose cancels the call, which can make execute throw, so the error is passed on only
        // while the emitter is still live.
        if (!emitter.isDisposed) {
            emitter.onError(IOException("Failed to download $url", e))
        }
    }
}
