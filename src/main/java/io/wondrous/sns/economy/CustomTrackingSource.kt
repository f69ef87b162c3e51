package io.wondrous.sns.economy

/**
 * A tracked source named by the caller, tracked as [customSource] itself.
 */
data class CustomTrackingSource(val customSource: String) : TrackingSource
