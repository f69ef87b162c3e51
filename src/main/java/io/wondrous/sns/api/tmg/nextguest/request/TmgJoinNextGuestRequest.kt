/*
 * Request body that Gson writes with the game id and the stream client id to join; both are
 * non-null strings.
 */
package io.wondrous.sns.api.tmg.nextguest.request

import com.google.gson.annotations.SerializedName

data class TmgJoinNextGuestRequest(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("streamClientId")
    val streamClientId: String
)
