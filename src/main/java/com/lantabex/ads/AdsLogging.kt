/*
 * Global switch and helpers for writing ad logs at error, debug and warning levels. When enabled
 * is false, every call returns without work. Otherwise the line is built and written to Log under
 * one fixed tag, inside a task posted to TmgAds.mainHandler instead of on the calling thread.
 */
package com.lantabex.ads

import android.util.Log

/**
 * Deprecation message for log tags kept only for old log calls; new code logs through AdsLogging.logd.
 */
const val USE_LOGD = "Log through AdsLogging.logd"

class AdsLogging {
    companion object {
        /**
         * Off by default, so nothing is logged until a caller sets it to true.
         */
        var enabled = false

        @JvmStatic
        fun loge(message: String, messageTag: String? = null, throwable: Throwable? = null) {
            if (enabled)
                TmgAds.mainHandler.post {
                    ((if (messageTag == null) "" else "$messageTag:") + " $message").let {
                        throwable?.let { tr -> Log.e("com.lantabex.ads", it, tr) } ?: run { Log.e("com.lantabex.ads", it) }
                    }
                }
        }

        @JvmStatic
        fun logd(message: String, messageTag: String? = null, throwable: Throwable? = null) {
            if (enabled)
                TmgAds.mainHandler.post {
                    ((if (messageTag == null) "" else "$messageTag:") + " $message").let {
                        throwable?.let { tr -> Log.d("com.lantabex.ads", it, tr) } ?: run { Log.d("com.lantabex.ads", it) }
                    }
                }
        }

        /**
         * Lazy variant: the provider runs only when logging is enabled, so building a costly
         * message is skipped when logging is off.
         */
        fun logd(messageTag: String? = null, throwable: Throwable? = null, messageProvider: () -> String) {
            if (enabled)
                logd(messageProvider.invoke(), messageTag, throwable)
        }

        @JvmStatic
        fun logw(message: String, messageTag: String? = null, throwable: Throwable? = null) {
            if (enabled)
                TmgAds.mainHandler.post {
                    ((if (messageTag == null) "" else "$messageTag:") + " $message").let {
                        throwable?.let { tr -> Log.w("com.lantabex.ads", it, tr) } ?: run { Log.w("com.lantabex.ads", it) }
                    }
                }
        }

        /**
         * Same lazy behaviour as the provider form of logd, but at warning level.
         */
        fun logw(messageTag: String? = null, throwable: Throwable? = null, messageProvider: () -> String) {
            if (enabled)
                logw(messageProvider.invoke(), messageTag, throwable)
        }
    }
}
