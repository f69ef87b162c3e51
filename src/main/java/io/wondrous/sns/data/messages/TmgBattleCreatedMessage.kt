/*
 * Gson-mapped realtime battle payload that announces a new battle between two streamers. It may
 * also carry a viewer channel token. The token getter is rebuilt on every read from apiToken,
 * tokenExpiration and the first streamer.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import com.meetme.broadcast.data.tokens.ActiveChannelToken
import com.meetme.broadcast.data.tokens.TokenType
import io.wondrous.sns.api.tmg.battles.model.TmgBattleStreamer
import io.wondrous.sns.tokens.WithChannelToken
import java.util.Calendar
import java.util.Date

data class TmgBattleCreatedMessage(
        @SerializedName("battleId") val battleId: String,
        @SerializedName("tag") val tag: String,
        @SerializedName("roundDurationSeconds") val roundDurationSeconds: Int = 0,
        @SerializedName("timeRemainingPillDurationSeconds") val timeRemainingPillDurationSeconds: Int = 0,
        @SerializedName("cooldownSeconds") val cooldownSeconds: Int = 0,
        @SerializedName("streamers") val streamers: List<TmgBattleStreamer> = emptyList(),
        @SerializedName("primaryViewerToken") val apiToken: String? = null,
        @SerializedName("primaryViewerTokenExpiration") val tokenExpiration: Long? = null
) : TmgBattleRealtimeMessage(), WithChannelToken {
    init {
        // Any streamer count other than two throws IllegalArgumentException, so first() below
        // always has an element.
        require(streamers.size == 2)
    }

    override val tokenType = TokenType.VIEWER
    override val token: ActiveChannelToken?
        get() =
            if (apiToken != null && tokenExpiration != null) {
                // Reached only when both token fields are present; the token is tied to the first
                // streamer's broadcast id.
                val videoId = streamers.first().broadcastId
                // The expiration is read as epoch milliseconds, so 60000 gives one minute after
                // the epoch.
                val expiration = Calendar.getInstance()
                        .apply { time = Date(tokenExpiration) }
                ActiveChannelToken(videoId, apiToken, expiration)
            } else {
                null
            }
}
