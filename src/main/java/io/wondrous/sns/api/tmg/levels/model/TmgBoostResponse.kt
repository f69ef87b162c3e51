package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

/**
 * A running points boost: the boost product and when it ends (milliseconds since the epoch, by
 * the server's clock).
 */
data class TmgBoostResponse(
    @SerializedName("sku") val productSku: String,
    @SerializedName("endDate") val endDate: Long
)
