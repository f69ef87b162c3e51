/*
 * Selects the multi-guest configuration from a live config, for use as a function value.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.MultiGuestConfig

internal object MultiGuestConfigSelector : Function1<LiveConfig, MultiGuestConfig> {

    override fun invoke(it: LiveConfig) = it.multiGuestConfig
}
