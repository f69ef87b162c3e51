/*
 * Pairs a video with its broadcast metadata response, with the video first, so that later steps
 * receive both as one value.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.metadata.BroadcastMetadataResponse

internal object VideoWithMetadata : Function2<SnsVideo, BroadcastMetadataResponse, Pair<SnsVideo, BroadcastMetadataResponse>> {

    override fun invoke(video: SnsVideo, metadataResponse: BroadcastMetadataResponse) = video to metadataResponse
}
