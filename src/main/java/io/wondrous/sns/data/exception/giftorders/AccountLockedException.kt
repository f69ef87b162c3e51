/*
 * Gift-order error with a mutable giftRecipientLocked flag, false by default.
 */
package io.wondrous.sns.data.exception.giftorders

class AccountLockedException(
    var giftRecipientLocked: Boolean = false
) : GiftOrderException()
