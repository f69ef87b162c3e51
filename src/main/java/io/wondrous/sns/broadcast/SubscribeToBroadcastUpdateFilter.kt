/*
 * Keeps a video event only when its status is UPDATE, so CREATE and all other statuses are
 * rejected.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsVideo

private object SubscribeToBroadcastUpdateFilter : (Event<SnsVideo>) -> Boolean {
    override fun invoke(it: Event<SnsVideo>): Boolean = it.status == Event.Status.UPDATE
}
