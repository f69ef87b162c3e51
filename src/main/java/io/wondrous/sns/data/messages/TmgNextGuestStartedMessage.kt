package io.wondrous.sns.data.messages

import io.wondrous.sns.api.tmg.nextguest.model.TmgNextGuestGameData
import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_GUEST_GAME_STARTED" message of its family; type defaults to NEXT_GUEST_GAME_STARTED.
 */
data class TmgNextGuestStartedMessage(
    @SerializedName("gamePreferences")
    val gamePreference: TmgNextGuestGameData,
    override val type: MessageType = MessageType.NEXT_GUEST_GAME_STARTED
) : TmgNextGuestRealtimeMessage()
