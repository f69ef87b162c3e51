/*
 * Settings for the Pixalate blocking-score lookup, read by Gson from the JSON names in each
 * @SerializedName.
 */
package com.lantabex.ads.mediator.pixalate

import com.google.gson.annotations.SerializedName

data class PixalateConfig(
    @SerializedName("blockingThreshold") internal val blockingThreshold: Double = 0.75,
    @SerializedName("adRequestsPerRefresh") internal val adRequestsPerRefresh: Int = Int.MAX_VALUE,
    @SerializedName("timeoutMillis") internal val timeoutMillis: Long = 5_000L,
    @SerializedName("cacheAge") internal val cacheAge: Int = 1_000
)
