/*
 * Error-resume function for sending a guest gift that turns any failure into an error Single
 * carrying a send-gift exception built from the guest's first name and the product.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.broadcast.misc.mapToSendGiftException
import io.wondrous.sns.gifts.SendGuestGiftParams
import io.reactivex.Single
import io.reactivex.SingleSource

internal class SendGiftErrorSource(
    private val params: SendGuestGiftParams
) : (Throwable) -> SingleSource<Any> {
    override fun invoke(error: Throwable): SingleSource<Any> =
        Single.error(error.mapToSendGiftException(params.guestFirstName, params.product))
}
