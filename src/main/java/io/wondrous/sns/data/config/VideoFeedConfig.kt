/*
 * Immutable settings for the video feed, with the feedback settings nested inside.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.feed.LiveFeedTab

/**
 * Only feedbackConfig lacks a default; the flags default to off and the tab list to empty.
 */
data class VideoFeedConfig(
    val isAdvancedFiltersEnabled: Boolean = false,
    val feedbackConfig: VideoFeedbackConfig,
    val isStreamerSearchEnabled: Boolean = false,
    val streamerAgeEnabledForTabs: List<LiveFeedTab> = emptyList(),
    val isDistanceDisplayEnabled: Boolean = false
)
