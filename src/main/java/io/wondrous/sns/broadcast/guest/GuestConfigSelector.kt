/*
 * Returns the guestStreamingConfig property of the live config directly, with no defaulting or
 * transformation.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.config.GuestStreamingConfig
import io.wondrous.sns.data.config.LiveConfig

/**
 * Selecting [GuestStreamingConfig] from [LiveConfig]
 */
internal object GuestConfigSelector : Function1<LiveConfig, GuestStreamingConfig> {

    override fun invoke(it: LiveConfig): GuestStreamingConfig {
        return it.guestStreamingConfig
    }
}
