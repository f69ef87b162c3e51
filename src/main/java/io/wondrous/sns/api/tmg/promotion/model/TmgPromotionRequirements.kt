/*
 * Gson model of one promotion requirement: its type and a minimumDuration as Long.
 */
package io.wondrous.sns.api.tmg.promotion.model

import com.google.gson.annotations.SerializedName

data class TmgPromotionRequirements(
    @SerializedName("type") val type: String,
    @SerializedName("minimumDuration") val minimumDuration: Long
)
