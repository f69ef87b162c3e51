/*
 * Decides from live config whether the subscription placement shows on a streamer profile.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.LiveConfig

internal object IsStreamerSubscriptionPlacementEnabledFunction : Function1<LiveConfig, Boolean> {

    override operator fun invoke(it: LiveConfig): Boolean {
        val streamerSubscriptionConfig = it.streamerSubscriptionConfig
        // Both the overall streamer subscription switch and the subscriber placement switch must
        // be on.
        return streamerSubscriptionConfig.enabled &&
            streamerSubscriptionConfig.subscriberConfig.streamerProfilePlacementEnabled
    }
}
