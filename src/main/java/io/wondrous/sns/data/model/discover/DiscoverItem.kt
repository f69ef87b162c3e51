/*
 * Immutable value that pairs one discover section's display settings with the scored video
 * collection it shows; equal fields make two items compare equal.
 */
package io.wondrous.sns.data.model.discover

import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem

data class DiscoverItem(
    val cardType: DiscoverCardType,
    val fullscreenCardType: DiscoverCardType,
    val title: String,
    val showTitle: Boolean,
    val source: String,
    val layoutType: DiscoverLayoutType,
    val viewAllVisibility: DiscoverViewAllVisibility,
    val collection: ScoredCollection<VideoItem>,
    val contentType: DiscoverContentType
)
