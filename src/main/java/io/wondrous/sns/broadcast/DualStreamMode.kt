/*
 * Holds the dual-stream switch and the low and high quality video profile names.
 */
package io.wondrous.sns.broadcast

data class DualStreamMode(
    val enabled: Boolean,
    val lowQualityVideoProfile: String,
    val highQualityVideoProfile: String)
