package io.wondrous.sns.broadcast.end

import io.wondrous.sns.feed2.model.UserVideoFeedItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.CachedPaginationDataSource
import io.wondrous.sns.CachedPaginationViewModel
import io.wondrous.sns.broadcast.end.viewer.data.SuggestionFollowButtonState
import io.wondrous.sns.broadcast.nav.ViewLiveBroadcastInListParams
import io.wondrous.sns.broadcast.LiveBroadcastIntentParams
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.tracking.createBroadcastDetailedSourceInfo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

class SuggestedViewModel @Inject constructor(
    private val profileRepository: SnsProfileRepository,
    @Named("suggested-follow-source") followSource: String,
    @Named("suggested-broadcast-source") broadcastSource: String,
    factory: CachedPaginationDataSource.Factory<String, VideoItem>
) : CachedPaginationViewModel<VideoItem, CachedPaginationDataSource.Factory<String, VideoItem>>(factory, 20) {

    /* set that contains listing of followed streams, either by the user, or by default
     * This set lets us track the state of each follow button, without make additional network calls,
     */
    private val followedSuggestion = HashSet<VideoItem>()

    /* Send onNext event when user clicks on any item in suggestions set.
     * When this subject publishes an item, it means a SnsEventLiveViewBroadcast event should be sent.
     */
    private val onSuggestionItemClickSubject = PublishSubject.create<VideoItem>()

    /* Toggles the follow state of the target suggested video item. If this video is not followed, it becomes
     * followed and vice-versa. */
    private val updateFollowSubject: PublishSubject<VideoItem> = PublishSubject.create()

    /* Emits the initial follow state for items in suggestions set */
    val suggestionsFollowStateDefault: LiveData<Set<VideoItem>> = data.map {
        // This only adds, so follows made through the toggle survive each page reload.
        synchronized(followedSuggestion) {
            followedSuggestion.addAll(it.snapshot().filter { it.metadata.isFollowing.isTrue() })
            // Observers get a copy, so later toggles do not change a set they already received.
            followedSuggestion.toSet()
        }
    }

    /* this will become the state that drives updating the follow state of a given item in the suggested
     * below broadcasts list */
    val suggestionFollowStateChanged: Observable<SuggestionFollowButtonState> = updateFollowSubject
        .groupBy { it }
        .flatMap { group -> group
        .debounce(200L, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .switchMap { item ->
            with(item.video.userDetails!!) {
                // The local set, not item metadata, decides the direction, so a toggle reflects
                // earlier toggles that never reached a refreshed page. The 200 ms debounce keeps
                // only the last tap on an item in a burst, and switchMap drops the result of any
                // toggle of that same item still in flight.
                if (synchronized(followedSuggestion) { followedSuggestion.contains(item) }) {
                    // An unfollow error maps to false, so the emitted state stays followed and the
                    // set keeps the item.
                    unfollowUser(tmgUserId).doOnNext { if (it) synchronized(followedSuggestion) { followedSuggestion.remove(item) } }
                        .map { SuggestionFollowButtonState(item, !it) }
                } else {
                    // A failed follow emits false and leaves the set unchanged.
                    followUser(tmgUserId, followSource).doOnNext { if (it.isSuccess) synchronized(followedSuggestion) { followedSuggestion.add(item) } }
                        .map { SuggestionFollowButtonState(item, it.isSuccess) }
                }
            }
        }
        }

    /* Live Broadcast item click tracking
     * Map ViewLiveBroadcastInListParams so that we can track clicks on the broadcasts in list below
     */
    val suggestedViewLiveBroadcastInListParams = onSuggestionItemClickSubject.map { origin ->

        val snapshot = data.value!!.snapshot()

        // Ids keep snapshot order so they line up with the index passed below.
        val broadcastIds = snapshot.map { it.video.objectId }

        val broadcastInfo = SnsEventLiveViewBroadcastBody.BroadcastInfo(origin.video.objectId)

        val detailedSourceInfo = createBroadcastDetailedSourceInfo(
            UserVideoFeedItem(origin.video, origin.metadata),
            broadcastSource,
            SnsEventLiveViewBroadcastBody.DetailedSourceInfo.CardType.NONE.cardTypeName,
            SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.NONE.derivativeName
        )

        val snsEventLiveViewBroadcast =
            SnsEventLiveViewBroadcast(broadcastInfo, detailedSourceInfo)

            // The index comes from equality against the current snapshot and is -1 if the clicked
            // item is no longer in it.
            ViewLiveBroadcastInListParams(
                broadcastIds,
                snapshot.indexOf(origin),
                broadcastSource,
                sourceFactory.cache.lastPageKey,
                null,
                snsEventLiveViewBroadcast
            )
    }

    /* Broadcast item click navigation: the clicked broadcast within the list of suggestions */
    val suggestedBroadcastIntentParams = onSuggestionItemClickSubject.map { origin ->
        val snapshot = data.value!!.snapshot()
        LiveBroadcastIntentParams(
            snapshot.map { it.video },
            snapshot.indexOf(origin),
            broadcastSource,
            sourceFactory.cache.lastPageKey
        )
    }

    private fun followUser(@TmgUserId userId: String, followSource: String, sourceItemId: String? = null): Observable<Result<Boolean>> {
        return profileRepository.follow(userId, true, followSource, sourceItemId)
            .subscribeOn(Schedulers.io())
            .andThen(Observable.just(true)).toResult()
    }

    /**
     * Errors become false rather than an error, which would end the switchMap stream and stop all
     * later toggles.
     */
    private fun unfollowUser(userId: String): Observable<Boolean> {
        return profileRepository.follow(userId, false, null, null)
            .subscribeOn(Schedulers.io())
            .andThen(Observable.just(true))
            .onErrorReturnItem(false)
    }

    fun suggestionItemClicked(videoItem: VideoItem) = onSuggestionItemClickSubject.onNext(videoItem)

    fun toggleSuggestionFollow(videoItem: VideoItem) = updateFollowSubject.onNext(videoItem)
}
