/*
 * Plain class rather than a data class, so equality is by reference.
 */
package io.wondrous.sns.data.config

class MomentsMarqueeProfileConfig(
    val enabled: Boolean,
    val viewHistoryExpireInDays: Int,
    val highlights: MomentsMarqueeProfileHighlightsConfig
)
