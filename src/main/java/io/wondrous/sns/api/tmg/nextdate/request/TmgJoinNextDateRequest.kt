/*
 * Joins the game gameId from the stream client streamClientId; blindModeActivated defaults to
 * null.
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgJoinNextDateRequest(
    @SerializedName("gameId") val gameId: String,
    @SerializedName("streamClientId") val streamClientId: String,
    @SerializedName("blindModeActivated") val blindModeActivated: Boolean? = null
)
