/*
 * Battle realtime message whose only payload is a rematch status string.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

internal data class TmgBattlesRematchMessage(
    @SerializedName("status")
    val status: String,
) : TmgBattleRealtimeMessage()
