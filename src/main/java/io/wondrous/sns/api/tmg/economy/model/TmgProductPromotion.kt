package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

/**
 * The promotion label a product shows: its [type] (e.g. "new", "sale", "limited"), its text, and
 * its colours as "#RRGGBB" strings.
 */
data class TmgProductPromotion(
    @SerializedName("type") val type: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("textColor") val textColor: String?,
    @SerializedName("backgroundColor") val backgroundColor: String?
)
