package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

/**
 * When a product can be bought, in milliseconds since the epoch; a null end means no end.
 */
data class TmgProductAvailability(
    @SerializedName("startTime") val startTime: Long?,
    @SerializedName("endTime") val endTime: Long?
)
