package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_GUEST_FAVORITE_UPDATE_PERSONAL" message of its family; type defaults to NEXT_GUEST_FAVORITE_UPDATE_PERSONAL.
 */
data class TmgNextGuestFavoritesUpdatePersonalMessage(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("isFavorite")
    val isFavorite: Boolean,
    override val type: MessageType = MessageType.NEXT_GUEST_FAVORITE_UPDATE_PERSONAL
) : TmgNextGuestRealtimeMessage()
