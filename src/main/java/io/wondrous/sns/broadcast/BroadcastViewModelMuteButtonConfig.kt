/*
 * Reads the enabled flag of the mute button config nested in the live config.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig

internal object BroadcastViewModelMuteButtonConfig : (LiveConfig) -> Boolean {
    override fun invoke(it: LiveConfig): Boolean = it.muteButtonConfig.enabled
}
