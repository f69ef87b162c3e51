/*
 * Pairs a user id with a LiveConfig so both travel together as one value.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig

internal object ToIdAndConfig : (String, LiveConfig) -> Pair<String, LiveConfig> {
    override fun invoke(userId: String, liveConfig: LiveConfig): Pair<String, LiveConfig> = userId to liveConfig
}
