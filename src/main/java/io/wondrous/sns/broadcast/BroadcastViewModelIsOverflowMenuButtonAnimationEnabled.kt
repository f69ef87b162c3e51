/*
 * Reads from the live configuration whether the overflow menu button animation is enabled.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig

internal object BroadcastViewModelIsOverflowMenuButtonAnimationEnabled : (LiveConfig) -> Boolean {
    override fun invoke(it: LiveConfig): Boolean = it.isOverflowMenuButtonAnimationEnabled
}
