package io.wondrous.sns.api.tmg.exception.giftorders

/**
 * Why an account can not send gifts ("type" of a 423 body).
 */
enum class TmgAccountLockedType {
    ACCOUNT_LOCKED
}
