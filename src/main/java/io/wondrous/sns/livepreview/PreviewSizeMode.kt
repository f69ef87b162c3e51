package io.wondrous.sns.livepreview

/**
 * How tall the live preview on the feed is.
 */
enum class PreviewSizeMode {
    MID,
    LONG,
}
