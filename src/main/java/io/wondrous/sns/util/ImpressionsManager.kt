/*
 * Reports which videos in the scrolled part of a list have been seen, sending each video id at
 * most once until clear(). Callers push visible indices into first and last, whose setters only
 * widen the window. They then call trackFeedImpressions or trackVideoImpressions with the current
 * list. Both slice the list to the window, keep metadata from eligible items, and pass it to
 * track. track drops ids already recorded in trackedId and fires one BROADCAST_IMPRESSIONS event
 * per call.
 */
package io.wondrous.sns.util

import android.os.Bundle
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.VideoMetadata
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.SuggestedUserVideoFeedItem
import io.wondrous.sns.feed2.model.UserFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import unnamed.BundleHelper

class ImpressionsManager(private val tracker: SnsTracker) {
    /**
     * Start of the window, used as the inclusive start index of subList; Int.MAX_VALUE means no
     * index has been reported yet.
     */
    var first = Int.MAX_VALUE
        set(value) {
            // Only moves down, so repeated updates keep the smallest index reported; MAX_VALUE resets it.
            field = if (value == Int.MAX_VALUE) value else minOf(field, value)
        }
    /**
     * End of the window, used as the exclusive end index of subList and clamped to the list size;
     * Int.MIN_VALUE means unset.
     */
    var last = Int.MIN_VALUE
        set(value) {
            // Only moves up, so the window grows to the largest index reported; MIN_VALUE resets it.
            field = if (value == Int.MIN_VALUE) value else maxOf(field, value)
        }
    /**
     * Video ids already sent. It persists across track calls, so scrolling back over the same
     * items does not report them again, and only clear() empties it.
     */
    private val trackedId = hashSetOf<String>()

    /**
     * UserFeedItem metadata is taken without checking the video. The three video item types count
     * only when their video is active. Any other item type yields null, so mapNotNull drops it.
     */
    private fun extractVideoMetadata(item: LiveFeedItem): VideoMetadata? {
        return when (item) {
            is UserFeedItem -> item.metadata
            is SuggestedUserVideoFeedItem -> if (item.video.isActive) item.metadata else null
            is UserVideoFeedItem -> if (item.video.isActive) item.metadata else null
            is DiscoverUserVideoFeedItem -> if (item.video.isActive) item.metadata else null
            else -> null
        }
    }

    private fun extractVideoMetadata(item: VideoItem): VideoMetadata? {
        return if (item.video.isActive) item.metadata else null
    }

    /**
     * Also true in the reset state, because MAX_VALUE > MIN_VALUE, so nothing is tracked until
     * both bounds are non-negative with first <= last.
     */
    private fun isInvalidRange(): Boolean {
        return first > last || first < 0 || last < 0
    }

    private fun track(metadata: List<VideoMetadata>, source: String) {
        val impressions = mutableListOf<String>()
        var correlationId: String? = null
        var correlationSource: String? = null

        metadata.forEach {
            // correlationId and correlationSource come from the first item where each is non-null,
            // even if that item's id was already tracked.
            if (correlationId == null) correlationId = it.correlationId
            if (correlationSource == null) correlationSource = it.correlationSource
            if (!trackedId.contains(it.snsVideoId)) {
                impressions += it.snsVideoId
                trackedId += it.snsVideoId
            }
        }
        val bundle = BundleHelper.builder()
                .putString("context", source)
                .putString("correlationId", correlationId)
                .putString("correlationSource", correlationSource)
                .build()
        bundle.putStringArray("impressions", impressions.toTypedArray())
        tracker.track(TrackingEvent.BROADCAST_IMPRESSIONS, bundle)
    }

    fun clear() {
        first = Int.MAX_VALUE
        last = Int.MIN_VALUE
        trackedId.clear()
    }

    fun trackFeedImpressions(items: List<LiveFeedItem>, source: String) {
        // Returns early when first is past the end, since subList would throw; e.g. first=4 on a
        // 4-item list.
        if (isInvalidRange() || first >= items.size) return

        // Example: first=2, last=9, size 4 clamps to subList(2, 4), giving items 2 and 3; first ==
        // last gives an empty slice.
        val feed = if (last > items.size) items.subList(first, items.size) else items.subList(first, last)
        val feedMetadata = feed.mapNotNull(::extractVideoMetadata)
        track(feedMetadata, source)
    }

    fun trackVideoImpressions(items: List<VideoItem>, source: String) {
        if (isInvalidRange() || first >= items.size) return

        // Same windowing as in trackFeedImpressions, applied to VideoItem lists.
        val feed = if (last > items.size) items.subList(first, items.size) else items.subList(first, last)
        val feedMetadata = feed.mapNotNull(::extractVideoMetadata)
        track(feedMetadata, source)
    }
}
