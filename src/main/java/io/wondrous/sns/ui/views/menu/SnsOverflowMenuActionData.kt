package io.wondrous.sns.ui.views.menu

import io.wondrous.sns.ui.drawables.GuestBroadcastState

/**
 * The state that the streamer's overflow menu items show: the battles badge and waiting indicator
 * and the guest icon's level (a [GuestBroadcastState] ordinal).
 */
class SnsOverflowMenuActionData {
    var battlesWaitingIndicator: Boolean = false
    var battlesRequestsCount: Int = 0
    var guestIconLevel: Int = GuestBroadcastState.BROADCASTER_NONE.ordinal

    /**
     * True while battle requests or guest requests wait for the streamer.
     */
    fun hasPendingRequests(): Boolean =
        battlesRequestsCount > 0 || guestIconLevel == GuestBroadcastState.BROADCASTER_NEW_REQUESTS.ordinal
}
