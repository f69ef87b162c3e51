package io.wondrous.sns.economy

/**
 * The tracked sources of purchase menus: one for each [RechargeMenuSource], of the same name, and
 * the places that show offers without a recharge menu (the feed, the in-stream icon).
 */
enum class TrackingMenuSource : TrackingSource {
    UNKNOWN,
    HOST_APP,
    FEED,
    LIVE,
    CHAT,
    REACTION,
    BATTLES,
    BATTLES_COOLDOWN,
    GUEST,
    GUEST_GIFTING,
    MULTI_GUEST,
    MULTI_GUEST_GIFTING,
    NEXT_DATE,
    NEXT_DATE_GUEST_GIFTING,
    NEXT_GUEST,
    NEXT_GUEST_GUEST_GIFTING,
    VIDEO_CALL,
    VIDEO_AD,
    TOOLS_MENU,
    MATCH_BOOST,
    VIP_UPSELL_MODAL,
    PAYMENT_OFFER_MODAL,
    PAYMENT_OFFER_SIRM,
    IN_STREAM_ICON,
}
