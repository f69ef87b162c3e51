package io.wondrous.sns.api.tmg.exception.giftorders

/**
 * The kind of limit a gift order ran into ("type" of a 429 body).
 */
enum class TmgLimitExceededType {
    ACCOUNT_LIMIT_EXCEEDED
}
