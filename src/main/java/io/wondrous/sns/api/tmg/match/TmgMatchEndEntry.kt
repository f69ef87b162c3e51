package io.wondrous.sns.api.tmg.match

import com.google.gson.annotations.SerializedName
import sns.match.card.data.tmg.TmgMatchCardEntry

/**
 * The card that ends the match deck, with why it ended (out of swipes, learning complete, ...).
 */
data class TmgMatchEndEntry(
    @SerializedName("type") override val type: String? = null,
    @SerializedName("reason") val reason: String? = null,
) : TmgMatchCardEntry {

    companion object {
        const val TYPE = "end"
    }
}
