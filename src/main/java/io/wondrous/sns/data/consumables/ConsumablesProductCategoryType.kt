package io.wondrous.sns.data.consumables

/**
 * Whom a consumable item is for: the viewer who uses it or the streamer it is used on.
 */
enum class ConsumablesProductCategoryType {
    VIEWER,
    STREAMER
}
