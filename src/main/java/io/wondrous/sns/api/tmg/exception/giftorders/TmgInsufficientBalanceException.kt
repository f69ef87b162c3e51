package io.wondrous.sns.api.tmg.exception.giftorders

/**
 * The user does not have enough currency for the order (HTTP 402).
 */
class TmgInsufficientBalanceException : Exception()
