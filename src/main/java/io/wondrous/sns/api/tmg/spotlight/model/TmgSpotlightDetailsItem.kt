/*
 * Gson model for one spotlight entry, holding its score image path and the value of "expireIn".
 */
package io.wondrous.sns.api.tmg.spotlight.model

import com.google.gson.annotations.SerializedName

data class TmgSpotlightDetailsItem(
    @SerializedName("scoreImage") val scoreImagePath: String,
    @SerializedName("expireIn") val expireInMs: Long
)
