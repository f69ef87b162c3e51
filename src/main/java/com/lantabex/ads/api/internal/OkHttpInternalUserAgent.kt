/*
 * Returns the first non-null of three OkHttpInternal lookups on OkHttp classes, or a fixed
 * fallback string when all give null.
 */
package com.lantabex.ads.api.internal

internal object OkHttpInternalUserAgent : () -> String {
    override fun invoke(): String = OkHttpInternal.run {
        tryMethod("okhttp3.internal.Version", "userAgent")
            ?: tryField("okhttp3.internal.Version", "userAgent")
            ?: tryField("okhttp3.internal.Util", "userAgent")
            ?: "okhttp/???"
    }
}
