package io.wondrous.sns.economy

/**
 * Free-form tracking source. As a data class, two instances with the same string are equal.
 */
data class CustomTrackingSource(val customSource: String) : TrackingSource
