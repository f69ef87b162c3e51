/*
 * Holds one bingo item: a product SKU plus award and senderId, both nullable so the JSON may omit
 * them.
 */
package io.wondrous.sns.api.tmg.gift.bingo.response

import com.google.gson.annotations.SerializedName

data class TmgBingoGiftData(
    @SerializedName("productSku")
    val productSku: String,
    @SerializedName("award")
    val award: Int?,
    @SerializedName("senderId")
    val senderId: String?
)
