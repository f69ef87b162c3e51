/*
 * Attaches logging callbacks to a ConfigContainer and returns the container, so the call can be
 * chained.
 */
package com.lantabex.ads

import androidx.annotation.RestrictTo
import io.wondrous.sns.data.config.ConfigContainer

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun ConfigContainer.setCallbacks(tag: String, rootPath: String = ""): ConfigContainer {
    // With rootPath "ads" and name "timeout", logs show "ads.timeout". An empty rootPath adds no
    // prefix.
    val path = if (rootPath.isNotEmpty()) "$rootPath." else ""
    setCallbacks(object : ConfigContainer.Callbacks {
        override fun onHit(name: String, value: Any?) {
            AdsLogging.logd("Config hit: $path$name => $value", tag)
        }

        override fun onMiss(name: String, defValue: Any?) {
            // Misses and unexpected values both log at error level. Unexpected values log only the
            // name.
            AdsLogging.loge("Config miss: $path$name => $defValue", tag)
        }

        override fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
            AdsLogging.loge("Config miss: $path$name", tag)
        }
    })
    return this
}
