/*
 * Builds the reactive state behind a live feed screen. The tab passed to setFeedType, the live
 * config and the stored search filters are combined to choose the empty-state style and the
 * preview config for the current tab. Shared streams replay their latest value to new subscribers
 * and let go of their source when none remain, and LiveData mirrors expose some of these streams
 * to views. Nag card actions go straight to the push nag card use case, and the nag-card-shown
 * event is tracked at most once per view model instance.
 */
@file:JvmName("LiveFeedViewModelFilters")

package io.wondrous.sns.feed2

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.LivePreviewInTabsConfig
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.favorites.notifications.NotificationsActionViewLocation
import io.wondrous.sns.favorites.notifications.NotificationsActionViewLocation.FAVORITES_TAB
import io.wondrous.sns.feed2.LiveFeedEmptyType.CHANGE_FILTERS
import io.wondrous.sns.feed2.LiveFeedEmptyType.DEFAULT_START_BROADCASTING
import io.wondrous.sns.followers.notifications.FavoritesNagCardConfig
import io.wondrous.sns.followers.notifications.usecase.FavoritesPushNagCardUseCase
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import kotlin.jvm.JvmField
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

abstract class LiveFeedViewModelKt(
    configRepository: ConfigRepository,
    searchRepository: SearchRepository,
    private val pushNagCardUseCase: FavoritesPushNagCardUseCase,
    private val snsTracker: SnsTracker
) : RxViewModel() {

    /**
     * replay(1) with refCount lets every stream derived from the config share one upstream
     * subscription while any of them is subscribed, and hands each late subscriber the latest
     * config.
     */
    protected val liveConfig: Observable<LiveConfig> = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * The subject has no initial value, so emptyStyle and livePreviewInTabsConfig emit nothing
     * until setFeedType has been called at least once.
     */
    private val feedTypeSubject = BehaviorSubject.create<LiveFeedTab>()
    /**
     * distinctUntilChanged drops repeated calls with the same tab, so downstream streams do not
     * recompute.
     */
    private val feedType: Observable<LiveFeedTab> = feedTypeSubject
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    @JvmField
    protected val mFeedType: LiveData<LiveFeedTab> = LiveDataUtils.toLiveDataStream(feedType)

    private val advancedFiltersEnabled: Observable<Boolean> = liveConfig.map { it.videoFeedConfig.isAdvancedFiltersEnabled }

    /**
     * Each update signal triggers a fresh read of the filters, and switchMap drops a read that is
     * still running when a newer signal arrives.
     */
    private val searchFiltersUpdates: Observable<SnsSearchFilters> = searchRepository.onSearchFiltersUpdated()
        .subscribeOn(Schedulers.io())
        .switchMap { searchRepository.getSearchFilters() }

    /**
     * Emits for the filters read at subscription and again for each later update, mapped through
     * the helper at the end of this file.
     */
    private val areFiltersMostOpened: Observable<Boolean> = searchRepository.getSearchFilters()
        .mergeWith(searchFiltersUpdates)
        .map(SnsSearchFilters::areFiltersMostOpened)
        .subscribeOn(Schedulers.io())

    /**
     * combineLatest emits only after all three sources have emitted once. For example, the
     * FOLLOWING tab always gets DEFAULT_START_BROADCASTING, while another known tab gets
     * CHANGE_FILTERS when advanced filters are enabled and a country is set.
     */
    val emptyStyle: Observable<LiveFeedEmptyType> = Observable.combineLatest(
        feedType,
        advancedFiltersEnabled,
        areFiltersMostOpened
    ) { liveFeedTab: LiveFeedTab, filtersEnabled: Boolean, mostOpened: Boolean ->
        when {
            liveFeedTab == LiveFeedTab.FOLLOWING -> DEFAULT_START_BROADCASTING
            liveFeedTab == LiveFeedTab.UNKNOWN -> DEFAULT_START_BROADCASTING
            // CHANGE_FILTERS is chosen only when the config enables advanced filters and at least
            // one filter narrows the feed.
            filtersEnabled && !mostOpened -> CHANGE_FILTERS
            else -> DEFAULT_START_BROADCASTING
        }
    }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    @JvmField
    val emptyStyleLiveData: LiveData<LiveFeedEmptyType> = LiveDataUtils.toLiveDataStream(emptyStyle)

    val pushNotificationsNagCardEnabled: Observable<FavoritesNagCardConfig> = pushNagCardUseCase.tabNagCardEnabled
        .replay(1)
        .refCount()

    val openNotificationsOffStateScreen: Observable<Boolean> = pushNagCardUseCase.openNotificationsOffStateScreen
        .replay(1)
        .refCount()

    /**
     * The result is not replayed, so each subscriber runs its own combination and gets a new value
     * whenever the tab or the config changes.
     */
    val livePreviewInTabsConfig: Observable<LivePreviewInTabsConfig> = Observable.combineLatest(
        feedType, liveConfig
    ) { liveFeedTab: LiveFeedTab, liveConfig: LiveConfig ->
        liveConfig.livePreviewInTabsConfig(liveFeedTab)
    }

    fun onNotificationsNagCardClicked(
        location: NotificationsActionViewLocation
    ) {
        pushNagCardUseCase.onNagCardClicked(location)
    }

    fun onPushNotificationNagCardClosed() {
        pushNagCardUseCase.onTabNagCardClosed()
    }

    /**
     * This calls the same close handler as onPushNotificationNagCardClosed, but with true; the use
     * case decides what that flag changes.
     */
    fun resetNagCardTimer() {
        pushNagCardUseCase.onTabNagCardClosed(true)
    }

    open fun setFeedType(feedType: LiveFeedTab) {
        feedTypeSubject.onNext(feedType)
    }

    /**
     * The flag lives only in this instance, so the event is sent at most once per view model,
     * however often the card is shown.
     */
    private var isNagCardShownEventTracked: Boolean = false
    fun trackNagCardShownEvent() {
        if (isNagCardShownEventTracked) {
            return
        }
        isNagCardShownEventTracked = true
        snsTracker.track(
            TrackingEvent.SCREEN_VIEW_TRANSITION,
            bundleOf(
                "screen_view_name_current" to "nagCardShown",
                "screen_view_type_current" to FAVORITES_TAB.locationName
            )
        )
    }

    /**
     * Follows each new config and emits whether the video feed config allows showing distance.
     */
    protected var distanceDisplayEnabled: LiveData<Boolean> = LiveDataUtils.toLiveDataStream(liveConfig.map {
        it.videoFeedConfig.isDistanceDisplayEnabled
    })

}

/**
 * True when no filter narrows the feed: any gender, any age, the whole world, every language and
 * ethnicity.
 */
private fun SnsSearchFilters.areFiltersMostOpened(): Boolean =
    gender.isNullOrEmpty() && wantsToMeet.isNullOrEmpty() && !isNearMyAge &&
        (isWorld || (country.isNullOrEmpty() && region.isNullOrEmpty())) && languages.isEmpty() && ethnicities.isEmpty()
