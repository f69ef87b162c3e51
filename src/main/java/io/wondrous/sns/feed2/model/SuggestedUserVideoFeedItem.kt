/*
 * Pairs an SnsVideo with its VideoMetadata as a separate LiveFeedItem type for suggested entries.
 */
package io.wondrous.sns.feed2.model

import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.VideoMetadata

data class SuggestedUserVideoFeedItem(
    val video: SnsVideo,
    val metadata: VideoMetadata
) : LiveFeedItem()
