/*
 * Reads the possibly null learn-more URL from a top-streamer config.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.TopStreamerConfig

internal object ToLearnMoreUrl : (TopStreamerConfig) -> String? {
    override fun invoke(config: TopStreamerConfig): String? = config.learnMoreUrl
}
