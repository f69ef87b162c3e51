/*
 * Returns true only when streamer subscriptions are enabled and group names may also appear in the
 * streamer profile.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.LiveConfig

internal object GroupNameInProfileEnabled : (LiveConfig) -> Boolean {
    override fun invoke(it: LiveConfig) = it.streamerSubscriptionConfig.run { enabled && groupNameInStreamerProfileEnabled }
}
