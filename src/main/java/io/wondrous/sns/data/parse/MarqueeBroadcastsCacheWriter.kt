/*
 * Acts as a one-argument function that stores each scored collection of video items it receives in
 * the given repository's suggestionsCache.
 */
package io.wondrous.sns.data.parse

import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem

internal class MarqueeBroadcastsCacheWriter(private val repository: ParseVideoRepository) :
    Function1<ScoredCollection<VideoItem>, Unit> {

    override fun invoke(broadcasts: ScoredCollection<VideoItem>) {
        repository.suggestionsCache.put(broadcasts)
    }
}
