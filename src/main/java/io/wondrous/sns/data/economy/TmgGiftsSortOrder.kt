package io.wondrous.sns.data.economy

/**
 * How the gift menu orders the gifts.
 */
enum class TmgGiftsSortOrder {
    DEFAULT,
    PURCHASE_PRICE,
    NONE
}
