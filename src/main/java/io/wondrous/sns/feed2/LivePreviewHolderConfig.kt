/*
 * Mutable live preview settings: whether enabled, positions, maximum milliseconds and screen
 * source.
 */
package io.wondrous.sns.feed2

data class LivePreviewHolderConfig(
        var isLivePreviewEnabled: Boolean = false,
        var livePreviewPositions: List<Int> = emptyList(),
        var livePreviewMaxTimeInMs: Long = 0L,
        var screenSource: String = "feed"
)
