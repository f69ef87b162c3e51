/*
 * Wraps the JSON cards array as a list of TmgBingoCard entries.
 */
package io.wondrous.sns.api.tmg.gift.bingo.response

import com.google.gson.annotations.SerializedName

data class TmgBingoCardCatalogResponse(
    @SerializedName("cards")
    val cards: List<TmgBingoCard>
)
