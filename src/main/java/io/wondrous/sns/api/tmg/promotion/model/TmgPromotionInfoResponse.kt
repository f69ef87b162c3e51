/*
 * Gson model of the reply to a promotion lookup or join: a status string, with requirements and
 * award nullable.
 */
package io.wondrous.sns.api.tmg.promotion.model

import com.google.gson.annotations.SerializedName

data class TmgPromotionInfoResponse(
    @SerializedName("status") val status: String,
    @SerializedName("requirements") val requirements: List<TmgPromotionRequirements>? = null,
    @SerializedName("award") val award: TmgPromotionAward? = null
)
