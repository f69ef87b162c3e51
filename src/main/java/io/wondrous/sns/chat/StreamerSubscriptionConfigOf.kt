/*
 * Selects the streamerSubscriptionConfig section of a LiveConfig, which is the input that the
 * subscription flag checks in this package take.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.LiveConfig
import sns.live.subs.data.StreamerSubscriptionConfig

internal object StreamerSubscriptionConfigOf : ((LiveConfig) -> StreamerSubscriptionConfig) {

    override fun invoke(it: LiveConfig): StreamerSubscriptionConfig {
        return it.streamerSubscriptionConfig
    }
}
