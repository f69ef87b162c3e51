package io.wondrous.sns.data.config

/**
 * Multi-guest broadcasts: how many guests at most, top fans and the viewer gift icon in the guest
 * boxes, the mute flag and the speaker volume indications (null when not configured).
 */
data class MultiGuestConfig(
    val enabled: Boolean,
    val maxGuestCount: Int,
    val showTopFansEnabled: Boolean,
    val viewerGiftIconEnabled: Boolean,
    val muteGuest: GuestMuteConfig,
    val audioVolumeIndicationConfig: AudioVolumeIndicationConfig?
)
