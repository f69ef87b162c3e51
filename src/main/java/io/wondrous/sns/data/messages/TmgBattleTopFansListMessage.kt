/*
 * Realtime battle message listing a battle's top fans, tied to its battle and broadcast ids, with
 * fields mapped by Gson.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.topfans.TmgTopFan

internal data class TmgBattleTopFansListMessage(
    @SerializedName("battleId")
    val battleId: String,
    @SerializedName("broadcastId")
    val broadcastId: String,
    @SerializedName("topFans")
    val topFans: List<TmgTopFan>
) : TmgBattleRealtimeMessage() {
}
