/*
 * A send-response predicate for video calls that ignores the SendGiftResponse and always returns
 * true.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse

private object SendVideoCallGiftAlwaysTrue : (SendGiftResponse) -> Boolean {
    override operator fun invoke(response: SendGiftResponse): Boolean {
        return true
    }
}
