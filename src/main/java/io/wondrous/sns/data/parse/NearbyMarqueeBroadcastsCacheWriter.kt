/*
 * Unlike MarqueeBroadcastsCacheWriter, this writer holds a TimedCache directly rather than a
 * repository, and puts each scored video collection it receives into that cache.
 */
package io.wondrous.sns.data.parse

import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.repo.TimedCache

internal class NearbyMarqueeBroadcastsCacheWriter(
    private val nearbySuggestionsCache: TimedCache<ScoredCollection<VideoItem>>
) : Function1<ScoredCollection<VideoItem>, Unit> {

    override fun invoke(broadcasts: ScoredCollection<VideoItem>) {
        nearbySuggestionsCache.put(broadcasts)
    }
}
