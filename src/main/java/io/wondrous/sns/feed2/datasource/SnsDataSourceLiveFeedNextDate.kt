/*
 * Loads pages of next-date broadcasts for the live feed. fetchPage takes the latest search filters
 * and switches to getNextDateHotItems, which fetches one page of broadcasts. Each item is rebuilt
 * so that its distance survives only when the badge is enabled and the item is within range. On
 * the first page (key "0") with merging enabled, the page is zipped with a nearby marquee request,
 * and the nearby items are put in front when too few of them come back. The nested Factory keeps
 * mutable settings that are read each time create runs, so they must be set before a data source
 * is created.
 */
package io.wondrous.sns.feed2.datasource

import android.location.Location
import io.reactivex.BackpressureStrategy
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.VideoMetadata
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.paging.PaginationStatusDataSource
import io.wondrous.sns.data.paging.PaginationStatusDataSource.StatusCallback
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.Flowable
import unnamed.LocationProvider
import androidx.paging.DataSource

/**
 * Settings are fixed for each instance. location may be null and is passed to the repository calls
 * as it is.
 */
internal class SnsDataSourceLiveFeedNextDate(
    videoRepository: VideoRepository,
    rxTransformer: RxTransformer,
    callback: StatusCallback,
    private val searchRepository: SearchRepository,
    private val mergeNearMeToFeed: Boolean,
    private val minMarqueeToShow: Int,
    private val marqueePageSize: Int,
    private val showDistanceBadge: Boolean,
    private val distanceKm: Int,
    internal val location: Location?
) : AbsSnsDataSourceLiveFeed(videoRepository,searchRepository,rxTransformer,callback) {

    /**
     * Converts the items and keeps the collection's original score.
     */
    private fun convertDistance(collection: ScoredCollection<VideoItem>): ScoredCollection<LiveFeedItem> =
        ScoredCollection(convertDistance(collection.items),collection.score)

    /**
     * Example: with the badge on and the distanceKm field at 50, an item at 12.5 keeps 12.5, while
     * one at 80 becomes -1f. Every item becomes -1f when the badge is off. The parameter shadows
     * the field, hence the qualified this.
     */
    private fun getDistance(distanceKm: Float): Float =
        when {
            showDistanceBadge && distanceKm <= this@SnsDataSourceLiveFeedNextDate.distanceKm -> distanceKm
            else -> -1f
        }

    private fun getNextDateHotItems(
        videoRepository: VideoRepository,
        pageKey: String,
        pageSize: Int,
        searchFilters: SnsSearchFilters
    ): Flowable<ScoredCollection<LiveFeedItem>> {

        // These filters drive the date page, while the searchFilters parameter is used only for
        // the nearby request. switchMap drops an unfinished page request when new filters arrive.
        val datePageStream = searchRepository.getSearchFilters().toFlowable(BackpressureStrategy.LATEST)
            .switchMap { videoRepository.getNextDateBroadcasts(pageKey, pageSize, location, it) }

        // Merging happens only on page "0" with merging enabled. Every other case just converts
        // the date items.
        if (!mergeNearMeToFeed || "0" != pageKey) {
            return datePageStream.map {
                val converted = convertDistance(it)
                converted

            }
        } else {
            val nearMeStream = videoRepository.getNextDateNearbyMarqueeBroadcasts(marqueePageSize, location, searchFilters)
            // zip pairs each date page with one nearby result, so it emits only when both sides
            // have emitted. Example: with minMarqueeToShow at 3, two nearby items get merged,
            // while three or more are left out.
            val result = Flowable.zip(datePageStream, nearMeStream) { dateItems, nearMeItems ->
                if (nearMeItems.size >= minMarqueeToShow) {
                    convertDistance(dateItems)
                } else {
                    // Too few nearby broadcasts: put them ahead of the date items, without duplicates
                    val set = mutableSetOf<LiveFeedItem>()
                    set.addAll(convertDistance(nearMeItems))
                    set.addAll(convertDistance(dateItems).items)
                    // mutableSetOf keeps insertion order, so the nearby items stay first and later
                    // items equal to them are dropped. The merged page carries the date page's
                    // score.
                    ScoredCollection(set.toList(), dateItems.score)
                }
            }
            return result
        }
    }

    override fun fetchPage(videoRepository: VideoRepository, pageKey: String, pageSize: Int): Flowable<ScoredCollection<LiveFeedItem>> =
        searchRepository.getSearchFilters().toFlowable(BackpressureStrategy.LATEST)
            .switchMap { getNextDateHotItems(videoRepository, pageKey, pageSize, it) }

    /**
     * Copies each item's metadata field by field only to replace the distance through getDistance.
     * Any VideoMetadata field not named here takes its default.
     */
    private fun convertDistance(list: List<VideoItem>): List<LiveFeedItem> {
        val result = ArrayList<LiveFeedItem>(list.size)
        list.forEach {
            val newLiveFeedItem = UserVideoFeedItem(
                it.video,
                VideoMetadata(
                it.metadata.snsVideoId,
                getDistance(it.metadata.distanceInKm),
                it.metadata.isFollowing,
                it.metadata.battleTag,
                it.metadata.isBattle,
                it.metadata.isPoll,
                it.metadata.isNextDateGame,
                it.metadata.isNextGuest,
                it.metadata.isBlindDateModeActivated,
                it.metadata.isFeaturedModeActivated,
                it.metadata.source,
                it.metadata.favoritesCount,
                mlName = it.metadata.mlName,
                mlScore = it.metadata.mlScore,
                correlationId = it.metadata.correlationId,
                correlationSource = it.metadata.correlationSource,
                    spotlightsScore = it.metadata.spotlightsScore
            ))
            result.add(newLiveFeedItem)
        }
        return result
    }

    @Singleton
    internal class Factory @Inject constructor(
        private val videoRepo: VideoRepository,
        private val searchRepository: SearchRepository,
        private val rxTransformer: RxTransformer,
        private val location: LocationProvider
    ) : PaginationStatusDataSource.Factory<String, LiveFeedItem>(){

        /**
         * By default, merging and the distance badge are off.
         */
        var mergeNearMeToFeed: Boolean = false
        var minMarqueeToShow: Int = 0
        var marqueePageSize: Int = 0
        var showDistance: Boolean = false
        var distanceKm: Int = 0

        /**
         * location.get() is called at creation time, so a new location reaches only data sources
         * created later.
         */
        override fun create(callback: StatusCallback): DataSource<String, LiveFeedItem> =
            SnsDataSourceLiveFeedNextDate(
                videoRepo, rxTransformer, callback,searchRepository,
                mergeNearMeToFeed, minMarqueeToShow, marqueePageSize, showDistance, distanceKm, location.get())
    }
}
