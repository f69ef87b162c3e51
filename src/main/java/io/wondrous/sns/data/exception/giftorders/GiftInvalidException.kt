package io.wondrous.sns.data.exception.giftorders

/**
 * Thrown when the gift can no longer be sent (inactive or unknown product).
 */
class GiftInvalidException : GiftOrderException()
