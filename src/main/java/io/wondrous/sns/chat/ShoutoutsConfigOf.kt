/*
 * Selects the shoutoutsConfig section of a LiveConfig and exposes it as a singleton function
 * object.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.ShoutoutsConfig

internal object ShoutoutsConfigOf : ((LiveConfig) -> ShoutoutsConfig) {

    override fun invoke(it: LiveConfig): ShoutoutsConfig {
        return it.shoutoutsConfig
    }
}
