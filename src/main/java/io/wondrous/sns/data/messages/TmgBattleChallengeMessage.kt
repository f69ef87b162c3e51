package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

/**
 * A battle challenge sent to the streamer (type "newChallenge"), or withdrawn (type "cancelChallenge", which carries
 * only the challenge id).
 */
data class TmgBattleChallengeMessage(
    @SerializedName("challengeId") val challengeId: String,
    @SerializedName("challengerId") val challengerId: String? = null,
    @SerializedName("tag") val tag: String? = null,
    @SerializedName("roundDurationSeconds") val roundDurationSeconds: Int = 0,
    @SerializedName("winsCount") val winsCount: Int = 0
) : TmgBattleRealtimeMessage()
