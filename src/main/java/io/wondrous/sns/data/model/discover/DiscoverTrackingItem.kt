/*
 * Tracking data where only category is required and other fields default to null.
 */
package io.wondrous.sns.data.model.discover

data class DiscoverTrackingItem(
    val marqueePosition: Int? = null,
    val category: String,
    val transitionContext: String? = null
)
