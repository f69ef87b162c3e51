/*
 * Holds the chat list marquee settings: whether it is enabled, its size, minimum count, type and
 * feature flags.
 */
package io.wondrous.sns.data.config

/**
 * Only type is mutable; every Boolean after type defaults to false when omitted.
 */
data class ChatListMarqueeConfig(
    val enabled: Boolean,
    val size: Int,
    val minCount: Int,
    var type: String,
    val headersEnabled: Boolean = false,
    val displaySize: Int = 110,
    val showBattles: Boolean = false,
    val nextDateDecorationEnabled: Boolean = false,
    val blindDateEnabled: Boolean = false,
    val streamerAgeEnabled: Boolean = false,
    val featuredEnabled: Boolean = false,
    val nextGuestEnabled: Boolean = false,
    val useForYouEndpointAndHeader: Boolean = false
)
