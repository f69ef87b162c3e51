/*
 * Gson-mapped refresh settings. The three flags are nullable Booleans, so readers must handle null
 * as well as the defaults.
 */
package com.lantabex.ads

import com.google.gson.annotations.SerializedName

@Deprecated(message = "Replace with TmgAdsCacheConfigRepository")
data class TmgAdRefreshConfig(
    @SerializedName("defaultIntervalMillis") val defaultIntervalMillis: Long,
    @SerializedName ("hideUntilAdLoaded") val hideUntilAdLoaded: Boolean? = false,
    @SerializedName("showCountdownTimer") val showCountdownTimer: Boolean? = false,
    @SerializedName("retainSizeAfterLoad") val retainSizeAfterLoad: Boolean? = true
)
