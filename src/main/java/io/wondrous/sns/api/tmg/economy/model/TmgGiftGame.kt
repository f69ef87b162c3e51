package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

/**
 * The game a gift plays when sent, e.g. "spin", "open", "unwrap", "battles-attack" or
 * "battles-heal", and whether selecting the gift first shows the game (its outcomes and odds).
 */
data class TmgGiftGame(
    @SerializedName("type") val type: String?,
    @SerializedName("showDialogOnGiftSelection") val showDialogOnGiftSelection: Boolean?
)
