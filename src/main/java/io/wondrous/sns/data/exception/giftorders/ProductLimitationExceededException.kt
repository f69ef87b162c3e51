package io.wondrous.sns.data.exception.giftorders

/**
 * Thrown when the user has used up the sends of a limited gift.
 */
class ProductLimitationExceededException : GiftOrderException()
