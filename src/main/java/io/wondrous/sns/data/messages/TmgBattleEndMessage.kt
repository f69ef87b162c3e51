/*
 * Realtime notice that the battle with battleId ended, with an optional reason.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgBattleEndMessage(
        @SerializedName("battleId") val battleId: String,
        @SerializedName("reason") val reason: String? = null
) : TmgBattleRealtimeMessage()
