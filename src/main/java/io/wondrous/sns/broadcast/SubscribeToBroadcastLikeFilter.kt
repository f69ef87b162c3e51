/*
 * Lets a like event through only when its status is UPDATE or CREATE; every other status is
 * dropped.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsLike

private object SubscribeToBroadcastLikeFilter : (Event<SnsLike>) -> Boolean {
    override fun invoke(it: Event<SnsLike>): Boolean = when (it.status) {
        Event.Status.UPDATE, Event.Status.CREATE -> true
        else -> false
    }
}
