/*
 * Caps for report content; the defaults are 10 characters and 1 byte per file.
 */
package io.wondrous.sns.data.config

data class ReportStreamLimitations(
    val descriptionMaxChars: Int = 10,
    val photoMaxFileSizeInBytes: Long = 1,
    val videoMaxFileSizeInBytes: Long = 1
)
