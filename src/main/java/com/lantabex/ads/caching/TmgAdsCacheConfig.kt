/*
 * Holds the settings TmgAdsCache reads (target size, retry limit, pause length after repeated
 * failures, and whether filling waits for the first request), with JSON keys mapped by Gson names.
 */
package com.lantabex.ads.caching

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

/**
 * Defines the parameters for an ads cache.
 * See TmgAdsCache.
 */
@Deprecated("Replace with TmgAdsCacheConfigRepository")
data class TmgAdsCacheConfig(
    @SerializedName("size")
    val size: Int,
    @SerializedName("retryLimit")
    val retryLimit: Int = 3,
    @SerializedName("retryFailureDisableDurationSeconds")
    val retryFailureDisableDurationSeconds: Long = TimeUnit.MINUTES.toSeconds(1),
    @SerializedName("waitUntilFirstRequestToFill")
    val waitUntilFirstRequestToFill: Boolean = true
) {
    /**
     * Converts the seconds setting to milliseconds (60 seconds gives 60000); fill() adds this to
     * the time the retry limit was exceeded to decide when requests may resume.
     */
    val retryFailureDisableDurationMillis = TimeUnit.SECONDS.toMillis(retryFailureDisableDurationSeconds)
}
