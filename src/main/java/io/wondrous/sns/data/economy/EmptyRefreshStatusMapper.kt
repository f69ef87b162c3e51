/*
 * Ignores the send-limitation map, empty or not, and always yields GiftsRefreshedStatus(false).
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.gifts.SendLimitation

import kotlin.jvm.functions.Function1

internal object EmptyRefreshStatusMapper : Function1<Map<String, SendLimitation>, GiftsRefreshedStatus> {

    override fun invoke(it: Map<String, SendLimitation>) = GiftsRefreshedStatus(false)
}
