package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_GUEST_FAVORITE_UPDATE_PERSONAL" message of its family; type defaults to NEXT_GUEST_FAVORITE_UPDATE_PERSONAL.
 */
data class TmgNextGuestFavoritesUpdatePersonalMessage(
    override val type: MessageType = MessageType.NEXT_GUEST_FAVORITE_UPDATE_PERSONAL
) : TmgNextGuestRealtimeMessage()
