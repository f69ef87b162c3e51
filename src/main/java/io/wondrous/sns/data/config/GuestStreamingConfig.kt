package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay

/**
 * Single guest streaming: whether it is on, gifting to guests, the display sizes a guest can take
 * and the guest icon of the streamer.
 */
data class GuestStreamingConfig(
    val isEnabled: Boolean,
    val isGiftingEnabled: Boolean,
    val isGiftingDismissAnimationEnabled: Boolean,
    val availableDisplays: List<GuestDisplay>,
    val muteGuest: GuestMuteConfig,
    val newStreamerIcon: GuestNewStreamerIconConfig,
    val showNewGuestIconDesign: Boolean
) {

    /**
     * The streamer's mute flag for a single guest.
     */
    val isMuteEnabled: Boolean
        get() = muteGuest.streamerEnabled
}
