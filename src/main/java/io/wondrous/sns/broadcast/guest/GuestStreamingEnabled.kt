/*
 * Reads whether guest streaming is enabled from a guest streaming config.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.config.GuestStreamingConfig

internal object GuestStreamingEnabled : Function1<GuestStreamingConfig, Boolean> {

    override fun invoke(it: GuestStreamingConfig) = it.isEnabled
}
