/*
 * Attaches logging callbacks to a ConfigContainer. Hits are logged at debug level, while misses
 * and unexpected values are logged as errors. The receiver is returned for chaining.
 */
@file:JvmName("RefreshingMediatorConfigKt")

package com.lantabex.ads.mediator.config

import android.util.Log
import io.wondrous.sns.data.config.ConfigContainer

internal fun ConfigContainer.setCallbacks(tag: String, rootPath: String = ""): ConfigContainer {
    // A non-empty root gets a dot separator, so "$.refresh.banner" plus "strategy" logs as
    // "$.refresh.banner.strategy".
    val path = if (rootPath.isNotEmpty()) "$rootPath." else ""
    setCallbacks(object : ConfigContainer.Callbacks {
        override fun onHit(name: String, value: Any?) {
            Log.d(tag, "Config hit: $path$name => $value")
        }

        override fun onMiss(name: String, defValue: Any?) {
            Log.e(tag, "Config miss: $path$name => $defValue")
        }

        override fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
            // Unexpected values are logged with the same "miss" text, without the values or the
            // comment.
            Log.e(tag, "Config miss: $path$name")
        }
    })
    return this
}
