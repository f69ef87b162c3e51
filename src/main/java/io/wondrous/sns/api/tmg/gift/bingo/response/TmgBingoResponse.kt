/*
 * Joins a bingo id, its TmgBingoCard and the TmgBingoGiftData items, all parsed from the same JSON
 * object.
 */
package io.wondrous.sns.api.tmg.gift.bingo.response

import com.google.gson.annotations.SerializedName

data class TmgBingoResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("card")
    val card: TmgBingoCard,
    @SerializedName("items")
    val items: List<TmgBingoGiftData>
)
