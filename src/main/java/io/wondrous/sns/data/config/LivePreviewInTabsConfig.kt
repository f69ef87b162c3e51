/*
 * Value holding the enabled flag, Wi-Fi-only flag and maximum video duration.
 */
package io.wondrous.sns.data.config

data class LivePreviewInTabsConfig(
    val enabled: Boolean,
    val onlyShowOnWifi: Boolean,
    val maxVideoDuration: Long
)
