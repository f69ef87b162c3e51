/*
 * Lets a favorite event through only when its status is UPDATE or CREATE; every other status is
 * filtered out.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsFavorite

private object SubscribeToBroadcastFavoriteFilter : (Event<SnsFavorite>) -> Boolean {
    override fun invoke(it: Event<SnsFavorite>): Boolean = when (it.status) {
        Event.Status.UPDATE, Event.Status.CREATE -> true
        else -> false
    }
}
