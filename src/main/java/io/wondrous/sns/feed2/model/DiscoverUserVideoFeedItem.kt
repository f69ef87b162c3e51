package io.wondrous.sns.feed2.model

import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.VideoMetadata
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.discover.DiscoverLayoutType

/**
 * Simplified model for discover content shown in fullscreen:
 * a video with its metadata and optional category, layout type and card type.
 */
data class DiscoverUserVideoFeedItem(
    val video: SnsVideo,
    val metadata: VideoMetadata,
    val category: String? = null,
    val layoutType: DiscoverLayoutType? = null,
    val cardType: DiscoverCardType? = null
) : DiscoverFeedItem()
