package io.wondrous.sns.data.model.gifts

/**
 * The category of a gift in the product catalog.
 */
enum class GiftCategory {
    STANDARD,
    VIDEO,
    FREE,
    CHAT,
    VIDEO_CHAT,
    BATTLES,
    PREMIUM_SUBSCRIPTION,
    MYSTERY_WHEEL,
    LOVE_TESTER
}
