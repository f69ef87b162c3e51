/*
 * Returns the learn-more URL of a TopStreamerConfig, which may be null.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.TopStreamerConfig

internal object OpenTopStreamerLearnMoreUrl :
    (TopStreamerConfig) -> String? {
    override fun invoke(config: TopStreamerConfig) =
        config.learnMoreUrl
}
