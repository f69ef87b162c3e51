/*
 * Realtime snapshot of a running battle: its tag, time remaining, end time and battlers. Optional
 * outcome details come as winner, disqualified user, round result, streak and snipe. The first
 * five fields have no defaults and must always be supplied. The five outcome fields default to
 * null when absent.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.battles.model.TmgBattler
import io.wondrous.sns.api.tmg.battles.model.TmgBattlesSnipeInfo
import io.wondrous.sns.api.tmg.battles.model.TmgBattlesStreakInfo

data class TmgBattleStatusMessage(
        @SerializedName("tag") val tag: String,
        @SerializedName("battleId") val battleId: String,
        @SerializedName("timeRemaining") val timeRemaining: Int,
        @SerializedName("battleEndTime") val battleEndTime: Long,
        @SerializedName("streamers") val streamers: List<TmgBattler>,
        @SerializedName("winnerId") val winnerId: String? = null,
        @SerializedName("disqualifiedUserId") val disqualifiedUserId: String? = null,
        @SerializedName("roundResult") val roundResult: String? = null,
        @SerializedName("streak") val streak: TmgBattlesStreakInfo? = null,
        @SerializedName("snipe") val snipe: TmgBattlesSnipeInfo? = null
) : TmgBattleRealtimeMessage()
