package io.wondrous.sns.economy

/**
 * The places of the app that open a recharge menu.
 */
enum class RechargeMenuSource : IRechargeMenuSource {
    UNKNOWN,
    HOST_APP,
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
}
