/*
 * Adapts ParseVideoRepository.convertBroadcasts into a Function1 that turns a raw string-keyed map
 * into a scored collection of video items.
 */
package io.wondrous.sns.data.parse

import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem

internal class MarqueeBroadcastsConverter(private val repository: ParseVideoRepository) :
    Function1<Map<String, Any>, ScoredCollection<VideoItem>> {

    override fun invoke(input: Map<String, Any>) = repository.convertBroadcasts(input)
}
