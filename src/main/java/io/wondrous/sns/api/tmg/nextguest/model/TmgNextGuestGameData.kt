/*
 * Gson model of game preferences; allowRepeats arrives as a string, not a boolean.
 */
package io.wondrous.sns.api.tmg.nextguest.model

import com.google.gson.annotations.SerializedName

data class TmgNextGuestGameData(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("allowRepeats")
    val allowRepeats: String
)
