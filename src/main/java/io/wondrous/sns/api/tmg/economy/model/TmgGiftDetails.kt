package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

/**
 * What a gift shows and does besides its price: its promotion label and the game it plays.
 */
data class TmgGiftDetails(
    @SerializedName("promotion") val promotion: TmgProductPromotion?,
    @SerializedName("game") val game: TmgGiftGame?
)
