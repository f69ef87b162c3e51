package io.wondrous.sns.api.tmg.exception.giftorders

/**
 * Why the gift of an order is not valid ("type" of a 400 or 404 body).
 */
enum class TmgInvalidGiftReason {
    PRODUCT_INACTIVE,
    PRODUCT_NOT_FOUND
}
