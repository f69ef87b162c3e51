package io.wondrous.sns.match.data

import io.wondrous.sns.data.model.TmgUserId

/**
 * Someone ([userId]) liked the viewer, as told by the realtime events.
 */
data class LikedEvent(
    val userId: TmgUserId
)
