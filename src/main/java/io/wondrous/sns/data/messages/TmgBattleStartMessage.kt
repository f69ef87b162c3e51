/*
 * Realtime notice that a battle round started, carrying its round end time.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgBattleStartMessage(
        @SerializedName("roundEndTime") val roundEndTime: Long
) : TmgBattleRealtimeMessage()
