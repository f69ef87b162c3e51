/*
 * Holds a feed card badge flag and an optional learn-more URL.
 */
package io.wondrous.sns.data.config

data class TopGifterConfig(
    val isFeedCardBadgeEnabled: Boolean,
    val learnMoreUrl: String?
)
