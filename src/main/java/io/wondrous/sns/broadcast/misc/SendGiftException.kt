/*
 * Maps a failure from sending a gift to a gift-specific exception. Locked accounts are split by
 * whether the recipient is the locked one, rate limits become RateLimitedException, and any
 * unmatched failure becomes NoOpGiftException.
 */
package io.wondrous.sns.broadcast.misc

import io.wondrous.sns.data.exception.InsufficientBalanceException
import io.wondrous.sns.data.exception.LimitExceededException
import io.wondrous.sns.data.exception.giftorders.AccountLockedException
import io.wondrous.sns.data.exception.giftorders.ProductLimitationExceededException
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.SendLimitation
import io.wondrous.sns.gifts.NoOpGiftException
import io.wondrous.sns.gifts.RateLimitedException
import io.wondrous.sns.gifts.RecipientAccountLockedException
import io.wondrous.sns.gifts.SenderAccountLockedException

fun Throwable.mapToSendGiftException(
    giftRecipientName: String?,
    product: VideoGiftProduct
): Throwable {
    return when(this) {
        is AccountLockedException -> {
            // The flag comes from the AccountLockedException itself; the recipient name, possibly
            // null, is passed on only in the recipient case.
            if (giftRecipientLocked) {
                RecipientAccountLockedException(giftRecipientName)
            } else SenderAccountLockedException()
        }
        is LimitExceededException -> RateLimitedException()
        is InsufficientBalanceException -> {
            // Insufficient balance counts as hitting the product limit only for Limited send
            // limitations; otherwise it falls back to NoOpGiftException.
            if (product.sendLimitation is SendLimitation.Limited) {
                ProductLimitationExceededException()
            } else NoOpGiftException()
        }
        else -> NoOpGiftException()
    }
}
