/*
 * Settings for live previews: on/off, Wi-Fi only, and a play-time cap.
 */
package io.wondrous.sns.data.config

data class GenericLivePreviewConfig(
    val enabled: Boolean,
    val onlyShowOnWifi: Boolean,
    val maxTimePlayingStreams: Long
)
