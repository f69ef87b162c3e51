/*
 * Holds the live preview switches, millisecond intervals, Wi-Fi restriction and a nested generic
 * preview configuration as one value.
 */
package io.wondrous.sns.data.config

data class LivePreviewConfig(
    val enabled: Boolean,
    val timeSinceSeenInMillis: Long,
    val isNueEnabled: Boolean,
    val nueIntervalInMillis: Long,
    val onlyShowOnWifi: Boolean,
    val genericLivePreview: GenericLivePreviewConfig,
)
