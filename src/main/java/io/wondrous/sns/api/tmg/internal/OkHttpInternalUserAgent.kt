package io.wondrous.sns.api.tmg.internal

import com.lantabex.ads.api.internal.OkHttpInternal

/**
 * Resolves OkHttp's user agent by probing the internal classes of different OkHttp versions.
 */
internal object OkHttpInternalUserAgent : () -> String {

    override fun invoke(): String {
        // Probes run in order and the first non-null result wins; otherwise a fixed placeholder is
        // used.
        return OkHttpInternal.tryMethod("okhttp3.internal.Version", "userAgent")
               ?: OkHttpInternal.tryField("okhttp3.internal.Version", "userAgent")
               ?: OkHttpInternal.tryField("okhttp3.internal.Util", "userAgent")
               ?: "okhttp/???"
    }
}
