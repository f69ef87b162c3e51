package io.wondrous.sns.broadcast

import androidx.lifecycle.e
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import unnamed.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ContestsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastEnd
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.SnsBouncer
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.rx.filterValue
import unnamed.SettableLiveData

class BroadcastViewModel(
    private val contestsRepository: ContestsRepository,
    private val snsProfileRepository: SnsProfileRepository,
    internal val videoRepository: VideoRepository
) : RxViewModel() {

    private val subscriptionDisposables = CompositeDisposable()
    private val liveViewBroadcastEventSubject = PublishSubject.create<SnsEventLiveViewBroadcast>()
    private val createdBouncerLiveData = SettableLiveData<SnsBouncer>()
    private val isBouncerLiveData = e<Boolean>()
    private val streamDescriptionChangedLiveData = SettableLiveData<LiveDataEvent<SnsVideo>>()
    /**
     * This is set only once the profile wait for a start event has finished.
     */
    private var liveViewBroadcastStartEvent: SnsEventLiveViewBroadcast? = null
    private var liveViewBroadcastEventCorrelationInfo: SnsEventCorrelationInfo? = null
    private var currentContestId: String? = null
    private var currentPageScore: String? = null
    private var broadcastSource: String? = null
    private var broadcastCategory: String? = null
    private var searchFilters: SnsSearchFilters? = null
    private var streamDescriptionValue: String? = null

    /**
     * A newer start event cancels any profile wait still pending for the previous one, so only the
     * latest event is stored. Nothing is stored until the current profile yields a value that
     * passes filterValue.
     */
    private fun addLiveViewBroadcastEventSubscriptionDisposable() {
        subscriptionDisposables +=
            liveViewBroadcastEventSubject
                .switchMapSingle { broadcast ->
                    // waits for the current profile before the start event is used
                    filterValue(snsProfileRepository.getCurrentProfile().subscribeOn(Schedulers.io()))
                        .firstOrError()
                        .map { broadcast }
                }
                .subscribe { broadcast ->
                    liveViewBroadcastStartEvent = broadcast
                    // This is null when the start event has no detailedSourceInfo.
                    liveViewBroadcastEventCorrelationInfo = broadcast.detailedSourceInfo?.correlationInfo
                    // Both fields are assigned before this call, so the handler can read either of
                    // them.
                    onLiveViewBroadcastStartEventInitialized()
                }
    }

    private fun freshenLiveViewBroadcastEndEvent() {
        updateLiveViewBroadcastEndEvent()
    }

    /**
     * The end event takes its broadcast and source info from the start event. A null part stays
     * null.
     */
    private fun convertToLiveViewBroadcastEndEvent(startEvent: SnsEventLiveViewBroadcast) =
        SnsEventLiveViewBroadcastEnd(startEvent.broadcastInfo?.copy(), startEvent.detailedSourceInfo?.copy())

    private fun filterOverflowMenuItems(
        menuItems: List<String>,
        config: LiveConfig
    ): List<String> {
        // Only "vip" is ever removed, and only when the VIP UI is disabled. Order and duplicates
        // are kept.
        val filteredItems = mutableListOf<String>()
        menuItems.forEach { itemName ->
            if (itemName == "vip" && config.vipConfig.uiDisabled) {
                // No-op. Don't add VIP
            } else {
                filteredItems.add(itemName)
            }
        }
        return filteredItems
    }

    private fun getNewStreamsFromApi(): Flowable<ScoredCollection<VideoItem>> {
        // A null source becomes "browse". That value matches no case and lands in the browse
        // branch. A null score becomes "0", the first page.
        val broadcastSource = this.broadcastSource ?: "browse"
        val currentPageScore = this.currentPageScore ?: "0"
        // Any unlisted source falls back to browse broadcasts. Every branch requests pages of 20.
        when (broadcastSource) {
            "trending",
            "trendingND",
            "trending_ng",
            "trending_bd" -> {
                return videoRepository.getTrendingBroadcasts(
                    currentPageScore,
                    20,
                    null,
                    searchFilters
                )
            }
            "following",
            "following_suggestions",
            "following_ng",
            "following_bd",
            "followingND" -> {
                return videoRepository.getFollowingBroadcasts(
                    currentPageScore,
                    20,
                    searchFilters
                )
            }
            "discover" -> {
                return getNewStreamsFromApiForDiscoverBroadcasts(
                    currentPageScore,
                    broadcastSource,
                    searchFilters
                )
            }
            "new",
            "new_ng",
            "new_bd",
            "newND" -> {
                return videoRepository.getFreshBroadcasts(
                    currentPageScore,
                    20,
                    searchFilters
                )
            }
            "nearby",
            "nearby_bd",
            "nearby_ng",
            "nearbyND" -> {
                return videoRepository.getNearbyBroadcasts(
                    currentPageScore,
                    20,
                    null,
                    searchFilters
                )
            }
            "end_stream_screen_suggestion" -> {
                return videoRepository.getStreamerSuggestions(
                    currentPageScore,
                    20,
                    searchFilters
                )
            }
            "chatMarquee", "chatMarqueeND", "chat_marquee_bd", "chat_marquee_ng" -> {
                // The marquee calls take the page size before the score, unlike most calls here.
                return videoRepository.getMarqueeBroadcasts(
                    20,
                    currentPageScore,
                    searchFilters
                )
            }
            "nd_hot", "bd_hot", "nd_near_me", "bd_near_me" -> {
                return videoRepository.getNextDateBroadcasts(
                    currentPageScore,
                    20,
                    null,
                    searchFilters
                )
            }
            "nearbyMarquee",
            "nearbyMarqueeND",
            "nearby_marquee_ng",
            "nearby_marquee_bd" -> {
                return videoRepository.getNearbyMarqueeBroadcasts(
                    20,
                    currentPageScore,
                    searchFilters
                )
            }
            else -> {
                return videoRepository.getBrowseBroadcasts(
                    currentPageScore,
                    20,
                    null,
                    searchFilters
                )
            }
        }
    }

    private fun getNewStreamsFromApiForDiscoverBroadcasts(
        currentPageScore: String,
        broadcastSource: String,
        searchFilters: SnsSearchFilters?
    ): Flowable<ScoredCollection<VideoItem>> {
        // A null category is treated as "new". The switch key joins source and category, for
        // example "discover" and "hotDates" give "discover_hotDates".
        val categoryId = broadcastCategory ?: "new"
        when (broadcastSource + "_" + categoryId) {
            "discover_new" -> {
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    searchFilters
                )
            }
            "discover_hotDates" -> {
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    searchFilters
                )
            }
            "discover_forYou" -> {
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    searchFilters
                )
            }
            "discover_following" -> {
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    searchFilters
                )
            }
            "discover_nextDate" -> {
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    searchFilters
                )
            }
            "discover_trending" -> {
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    searchFilters
                )
            }
            "discover_nearby" -> {
                // The nearby categories pass filters through updateFiltersLocation. Every other
                // category passes them unchanged.
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    updateFiltersLocation(this.searchFilters)
                )
            }
            "discover_nearbyMarqueeDates" -> {
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    updateFiltersLocation(this.searchFilters)
                )
            }
            else -> {
                // An unknown category falls back to browse broadcasts, not discover.
                return videoRepository.getBrowseBroadcasts(
                    currentPageScore,
                    20,
                    null,
                    searchFilters
                )
            }
        }
    }

    private fun getNewStreamsForContest(): Flowable<List<SnsVideo>> {
        // With no contest set, the result completes without emitting anything.
        return if (currentContestId == null) {
            Flowable.empty()
        } else {
            // Each leaderboard page moves currentPageScore to its nextCursor, so the next call
            // fetches the following page. The first call passes a null score. The same field also
            // serves as the page score for getNewStreamsFromApi.
            return contestsRepository.getContestLeaderboard(
                currentContestId!!,
                20,
                currentPageScore
            )
                .map { viewersLeaderboard ->
                    currentPageScore = viewersLeaderboard.nextCursor
                    // A user is dropped unless they have a most recent broadcast that is active. A
                    // page can therefore hold fewer than 20 videos, or none at all.
                    viewersLeaderboard.items
                        .mapNotNull { item ->
                            item.userDetails.userBroadcastDetails?.mostRecentBroadcast?.let { mostRecentBroadcast ->
                                if (mostRecentBroadcast.isActive) {
                                    videoRepository.createBroadcastObject(mostRecentBroadcast.id)
                                } else null
                            }
                        }
                }
                .toFlowable(BackpressureStrategy.LATEST)
        }
    }


    private fun checkIfStreamDescriptionChanged(broadcast: SnsVideo) {
        // Only a change from the last seen description emits an event. A null description seen
        // first matches the initial null and emits nothing.
        if (streamDescriptionValue != broadcast.streamDescription) {
            streamDescriptionValue = broadcast.streamDescription
            streamDescriptionChangedLiveData.value = LiveDataEvent(broadcast)
        }
    }


    /**
     * CREATE publishes the bouncer even when it is null. UPDATE with a null bouncer is ignored,
     * otherwise it reports whether the bouncer still exists. DELETE reports false, and any other
     * status is ignored.
     */
    private fun handleBouncer(bouncerEvent: Event<SnsBouncer>) {
        val bouncer = bouncerEvent.value
            when (bouncerEvent.status) {
                Event.Status.CREATE -> createdBouncerLiveData.value = bouncer
            Event.Status.UPDATE -> if (bouncer != null) isBouncerLiveData.value = !bouncer.isDeleted
            Event.Status.DELETE -> isBouncerLiveData.value = false
            else -> {}
        }
    }
}
