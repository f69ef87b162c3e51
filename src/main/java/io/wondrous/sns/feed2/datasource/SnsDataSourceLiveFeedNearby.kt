/*
 * Supplies paged nearby live-broadcast items and can block the first page behind a profile
 * roadblock. The Factory builds a data source with the location read at creation time. fetchPage
 * puts the roadblock check in front of the first page only, and fetchBroadcasts follows the
 * current search filter to load nearby broadcasts and convert them to feed items.
 */
package io.wondrous.sns.feed2.datasource

import android.location.Location

import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures

import io.reactivex.BackpressureStrategy
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.paging.PaginationStatusDataSource
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import io.wondrous.sns.profile.roadblock.common.ProfileRoadblockTriggerUseCase

import javax.inject.Inject

import io.reactivex.Completable
import androidx.paging.DataSource
import io.reactivex.Flowable
import javax.inject.Provider

class SnsDataSourceLiveFeedNearby(
        videoRepo: VideoRepository,
        private val searchRepository: SearchRepository,
        rxTransformer: RxTransformer,
        callback: PaginationStatusDataSource.StatusCallback,
        private val location: Location?,
        private val features: SnsFeatures,
        private val roadblockUseCase: ProfileRoadblockTriggerUseCase
): AbsSnsDataSourceLiveFeed(videoRepo, searchRepository, rxTransformer, callback) {


    internal class Factory @Inject constructor(
            private val videoRepo: VideoRepository,
            private val searchRepository: SearchRepository,
            private val rxTransformer: RxTransformer,
            private val location: Provider<Location>,
            private val features: SnsFeatures,
            private val roadblockUseCase: ProfileRoadblockTriggerUseCase
    ) : PaginationStatusDataSource.Factory<String, LiveFeedItem>() {

        override fun create(callback: PaginationStatusDataSource.StatusCallback): DataSource<String, LiveFeedItem> {
            return SnsDataSourceLiveFeedNearby(videoRepo, searchRepository, rxTransformer, callback, location.get(), features, roadblockUseCase)
        }
    }

    override
    fun fetchPage(repo: VideoRepository, pageKey: String, pageSize: Int): Flowable<ScoredCollection<LiveFeedItem>> =
        if (pageKey == "0") {
            checkRoadblock().andThen(fetchBroadcasts(repo, pageKey, pageSize))
        } else {
            fetchBroadcasts(repo, pageKey, pageSize)
        }

    /**
     * When the PROFILE_ROADBLOCK feature is off, this completes at once and the first page loads
     * as usual. Otherwise the outcome comes from the use case called with "nearbyTab".
     */
    private fun checkRoadblock(): Completable {
        return if (features.isActive(SnsFeature.PROFILE_ROADBLOCK)) {
            roadblockUseCase.checkRoadblockOrThrow("nearbyTab")
        } else Completable.complete()
    }

    private fun fetchBroadcasts(repo: VideoRepository, pageKey: String, pageSize: Int): Flowable<ScoredCollection<LiveFeedItem>> =
            searchRepository.getSearchFilters()
                    .toFlowable(BackpressureStrategy.LATEST)
                    .switchMap { filter -> repo.getNearbyBroadcasts(pageKey, pageSize, location, filter)
                            .map {
                                // The inner it is each broadcast item, while it.score refers to
                                // the outer collection, so the page score is kept.
                                ScoredCollection<LiveFeedItem>(it.items.map { UserVideoFeedItem(it.video, it.metadata) }, it.score)
                    } }
}
