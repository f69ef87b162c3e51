/*
 * Exposes one scheduled show's details to a screen as Rx streams and turns the screen's click
 * callbacks into navigation and state events. A single replayed state stream starts from the
 * injected state, then takes states pushed through onStateChanged for the same show id and a
 * repository refresh, and most display values read from it. Click methods push into
 * PublishSubjects, and each click output pairs the click with the latest state, user id or config
 * through withLatestFrom, so a click made before those sources have emitted is dropped. Live
 * config supplies the start button window, the show duration and the calendar flag.
 */
package io.wondrous.sns.scheduledshows.details

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ScheduledShowsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.ScheduledShowsConfig
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.scheduledshows.list.ScheduledShowState
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import javax.inject.Inject
import javax.inject.Named
import sns.option.Option
import sns.option.toOption

/**
 * The injected state fills the screen before any refresh arrives; currentTab is passed on to live
 * navigation and to tracking.
 */
class ScheduledShowDetailsViewModel @Inject constructor(
    @Named("scheduled-show-state")
    showState: ScheduledShowState,
    @Named("scheduled-show-tab")
    private val currentTab: String,
    private val snsTracker: SnsTracker,
    profileRepository: SnsProfileRepository,
    showsRepository: ScheduledShowsRepository,
    configRepository: ConfigRepository
) : ViewModel() {

    /**
     * replay(1).refCount() shares one repository subscription between isCurrentUserShow and
     * openProfile and gives late subscribers the last id.
     */
    private val currentUserId: Observable<String> = profileRepository.currentUserId()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    private val scheduledShowsConfig: Observable<ScheduledShowsConfig> = configRepository.liveConfig
        .map { it.scheduledShowsConfig }
        .replay(1).refCount()

    /**
     * Not replayed, so each subscriber, meaning the merged state and every user click through
     * showStateClicked, starts its own getShow request. toResult().success() keeps only successful
     * results, so a failed fetch emits nothing rather than an error that would end the state
     * stream.
     */
    private val scheduledShowStateRefreshed: Observable<ScheduledShowState> = showsRepository.getShow(showState.show.id)
        .map { ScheduledShowState(it, it.subscribed, it.isStreamerFavorite) }
        .subscribeOn(Schedulers.io())
        .toResult()
        .success()

    private val scheduledShowStateChanged = PublishSubject.create<ScheduledShowState>()

    /**
     * The injected state always comes first, then any matching change or refresh in arrival order.
     * The replay lets every withLatestFrom below see the current state.
     */
    private val scheduledShowState: Observable<ScheduledShowState> = Observable.just(showState)
        .mergeWith(scheduledShowStateChanged.filter { it.show.id == showState.show.id })
        .mergeWith(scheduledShowStateRefreshed)
        .replay(1)
        .refCount()

    private val editClicked = PublishSubject.create<Unit>()
    private val userClicked = PublishSubject.create<Unit>()
    private val changeUserFavoriteStatus = PublishSubject.create<UserProfileResult>()
    private val reportShow = PublishSubject.create<Unit>()

    /**
     * Inverts following: a result with following true yields isStreamerFavorite false. This only
     * reaches scheduledShowState if it is passed back through onStateChanged.
     */
    val showStateFavorite: Observable<ScheduledShowState> = changeUserFavoriteStatus
        .withLatestFrom(scheduledShowState) { profileResult, state ->
            ScheduledShowState(state.show, state.isSubscribed, !profileResult.following)
        }

    /**
     * Each user click refetches the show, so the live or offline choice uses fresh data; switchMap
     * drops a pending fetch when the user clicks again.
     */
    private val showStateClicked: Observable<ScheduledShowState> = userClicked.switchMap {
        scheduledShowStateRefreshed
    }.replay(1).refCount()

    val showStateReported: Observable<ScheduledShowState> = reportShow.withLatestFrom(scheduledShowState) { _, state ->
        state
    }

    private val subscribeClicked = PublishSubject.create<Unit>()

    /**
     * Emits the toggled state without changing scheduledShowState itself.
     */
    val changeSubscription: Observable<ScheduledShowState> = subscribeClicked.withLatestFrom(scheduledShowState) { _, state ->
        ScheduledShowState(state.show, !state.isSubscribed, state.isStreamerFavorite)
    }

    val openEditScreen: Observable<ScheduledShow> = editClicked.withLatestFrom(scheduledShowState) { _, show ->
        show.show
    }

    /**
     * The Boolean is true when the viewer is the show's own streamer.
     */
    val openProfile: Observable<Pair<ScheduledShow, Boolean>> = showStateClicked.filter { !it.show.isLive }
        .withLatestFrom(currentUserId) { state, userId ->
            Pair(state.show, state.show.streamerId == userId)
        }

    val openLive: Observable<Pair<ScheduledShowState, String>> = showStateClicked.filter { it.show.isLive }
        .map {
            Pair(it, currentTab)
        }

    val time: Observable<Long> = scheduledShowState.map { it.show.startTimestamp }

    val isCurrentUserShow: Observable<Boolean> = Observable.combineLatest(
        scheduledShowState.map { it.show.streamerId },
        currentUserId,
        BiFunction { t1, t2 -> t1 == t2 }
    )

    /**
     * For example, 15 minutes becomes 15 * 60 * 1000 = 900,000 ms.
     */
    private val startButtonTimeInMillis = scheduledShowsConfig.map {
        it.startButtonTimeInMinutes * 60 * 1000L
    }

    /**
     * For example, an own show starting in 600,000 ms with a 900,000 ms window is visible. Shows
     * already past their start give a negative difference and stay visible. The clock is read only
     * when a source emits.
     */
    val isStartShowVisible: Observable<Boolean> = Observable.combineLatest(
        scheduledShowState,
        isCurrentUserShow,
        startButtonTimeInMillis,
        Function3 { state, isOwnShow, startButtonTime -> isOwnShow && (state.show.startTimestamp - System.currentTimeMillis()) < startButtonTime }
    )

    val isSubscribed: Observable<Boolean> = scheduledShowState.map { it.isSubscribed }

    val title: Observable<String> = scheduledShowState.map { it.show.title }

    val isFavorite: Observable<Boolean> = scheduledShowState.map { it.isStreamerFavorite }

    val imageUrl: Observable<Option<String>> = scheduledShowState.map {
        it.show.streamerProfilePhotoUrl.toOption()
    }

    val isLive: Observable<Boolean> = scheduledShowState.map { it.show.isLive }

    val isTopStreamer: Observable<Boolean> = scheduledShowState.map { it.show.isTopStreamer }

    val isTopGifter: Observable<Boolean> = scheduledShowState.map { it.show.isTopGifter }

    /**
     * A null or empty last name gives the first name alone, with no trailing space.
     */
    val userName: Observable<String> = scheduledShowState.map {
        if (it.show.streamerLastName.isNullOrEmpty()) {
            it.show.streamerFirstName
        } else {
            it.show.streamerFirstName + " " + it.show.streamerLastName
        }
    }

    val description: Observable<String> = scheduledShowState.map { it.show.description }

    private val calendarClicked = PublishSubject.create<Unit>()

    private val showDurationInMillis = scheduledShowsConfig.map {
        it.showDurationInMillis
    }

    /**
     * take(1) reads the current duration once per click. For example, a start of 1,000,000 with a
     * duration of 3,600,000 gives an end of 4,600,000.
     */
    val openCalendar: Observable<Pair<ScheduledShow, Long>> = calendarClicked.switchMap {
        showDurationInMillis.take(1)
    }.withLatestFrom(scheduledShowState) { duration, state ->
        Pair(state.show, state.show.startTimestamp + duration)
    }

    /**
     * Shown only when config enables it and the start button is hidden.
     */
    val calendarButtonVisible: Observable<Boolean> = Observable.combineLatest(
        scheduledShowsConfig.map {
            it.calendarButtonEnabled
        },
        isStartShowVisible,
        BiFunction { t1, t2 -> t1 && !t2 }
    )

    fun onCalendarClicked() {
        calendarClicked.onNext(Unit)
    }

    fun onChangeUserFavoriteStatus(profileResult: UserProfileResult) {
        changeUserFavoriteStatus.onNext(profileResult)
    }

    fun onEditClicked() {
        editClicked.onNext(Unit)
    }

    fun onReportShow() {
        reportShow.onNext(Unit)
    }

    /**
     * Only records a tracking event and emits nothing.
     */
    fun onStartBroadcastClicked() {
        snsTracker.track(
            TrackingEvent.SCHEDULED_SHOWS_BROADCAST_STARTED,
            bundleOf(
                "tab" to currentTab,
                "source" to "start_stream_shows_guide"
            )
        )
    }

    /**
     * States for other show ids are filtered out by scheduledShowState.
     */
    fun onStateChanged(showState: ScheduledShowState) {
        scheduledShowStateChanged.onNext(showState)
    }

    fun onSubscribeClicked() {
        subscribeClicked.onNext(Unit)
    }

    fun onUserClicked() {
        userClicked.onNext(Unit)
    }
}
