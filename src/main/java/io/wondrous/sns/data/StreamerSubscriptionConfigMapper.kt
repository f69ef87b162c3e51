/*
 * Extracts the streamer subscription config from a live config, as an RxJava mapping step over
 * config values.
 */
package io.wondrous.sns.data

import io.reactivex.functions.Function as RxFunction
import io.wondrous.sns.data.config.LiveConfig
import sns.live.subs.data.StreamerSubscriptionConfig

internal object StreamerSubscriptionConfigMapper : RxFunction<LiveConfig, StreamerSubscriptionConfig> {
    override fun apply(it: LiveConfig): StreamerSubscriptionConfig {
        return it.streamerSubscriptionConfig
    }
}
