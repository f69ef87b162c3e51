/*
 * Treats sub-only chat as off in Battle broadcast mode; in every other mode it follows the video's
 * own isSubOnlyChatEnabled flag.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo

internal object BroadcastViewModelIsSubOnlyChatEnabled : (SnsVideo, BroadcastMode) -> Boolean {
    override fun invoke(broadcast: SnsVideo, broadcastMode: BroadcastMode): Boolean =
        if (broadcastMode is BroadcastMode.Battle) false else broadcast.isSubOnlyChatEnabled
}
