/*
 * Reads whether the given video is active.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo

internal object IsBroadcastInactiveActive : (SnsVideo) -> Boolean {
    override fun invoke(it: SnsVideo) = it.isActive
}
