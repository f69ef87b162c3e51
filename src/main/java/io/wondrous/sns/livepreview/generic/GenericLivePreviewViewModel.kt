/*
 * Turns screen and player callbacks into one stream of live preview states. The public on* methods
 * push signals into subjects. livePreviewState combines the service-ready signal, the replay
 * trigger and the use case's current broadcast into Loading or Empty. It then merges in the
 * overtime timer, joined, closed, connection-error and first-frame signals, starts at Initial and
 * drops consecutive repeats. Join failures and a departed broadcaster make the use case advance to
 * another stream, which comes back through the same combined branch.
 */
package io.wondrous.sns.livepreview.generic

import com.meetme.utils.rxjava.emit
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.events.model.SnsLivePreviewLoadedEvent
import io.wondrous.sns.livepreview.LivePreviewState
import io.wondrous.sns.livepreview.LivePreviewState.Closed
import io.wondrous.sns.livepreview.LivePreviewState.ConnectionError
import io.wondrous.sns.livepreview.LivePreviewState.Empty
import io.wondrous.sns.livepreview.LivePreviewState.Initial
import io.wondrous.sns.livepreview.LivePreviewState.Loaded
import io.wondrous.sns.livepreview.LivePreviewState.Loading
import io.wondrous.sns.livepreview.LivePreviewState.Overtime
import io.wondrous.sns.livepreview.LivePreviewState.Previewing
import io.wondrous.sns.livepreview.common.LivePreviewBroadcastsUseCase
import io.wondrous.sns.livepreview.data.LivePreviewInput
import io.wondrous.sns.livepreview.data.LivePreviewVideoItem
import sns.option.Option
import sns.rxjava.log.logOnNext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

class GenericLivePreviewViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val broadcastsUseCase: LivePreviewBroadcastsUseCase,
    private val eventsRepository: EventsRepository,
    @Named("detailedSourceInfo")
    private val detailedSourceInfo: SnsEventLiveViewBroadcastBody.DetailedSourceInfo?,
    @Named("maxVideoDurationInMs")
    private val maxVideoDurationInMs: Long?,
    @Named("previewType")
    private val previewType: String,
    @Named("previewPositionInList")
    private val previewPositionInList: Int?
) : RxViewModel() {

    companion object {
        const val TAG = "GenericLivePreviewVM"
    }

    /**
     * A PublishSubject keeps no values, so onServiceReady must be called after livePreviewState is
     * subscribed, or the combined branch below never emits.
     */
    private val serviceReadySubject = PublishSubject.create<Unit>()
    private val startTimerSubject = PublishSubject.create<Unit>()
    private val stopTimerSubject = PublishSubject.create<Unit>()
    private val closePreviewSubject = PublishSubject.create<Unit>()
    private val connectionLostSubject = PublishSubject.create<Unit>()
    private val broadcastJoinedSubject = PublishSubject.create<LivePreviewState.Loaded>()
    private val firstVideoFrameReceivedSubject = PublishSubject.create<LivePreviewState.Previewing>()
    /**
     * Starts with a value, so combineLatest never waits on it. Each onReplayStoredBroadcast
     * re-emits the current broadcast as a new Loading or Empty, unless distinctUntilChanged drops
     * it as equal to the previous state.
     */
    private val replayStoredBroadcastSubject: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    /**
     * In a feed with an explicit duration, that duration wins over config; for example, non-null
     * source info and 30000 gives 30000 ms. replay(1).refCount() shares the last value while
     * anything is subscribed.
     */
    private val maxTimePlayingStreams: Observable<Long> =
        configRepository.liveConfig
            .map {
                if (isLivePreviewInFeed() && maxVideoDurationInMs != null) {
                    maxVideoDurationInMs
                } else {
                    it.livePreviewConfig.genericLivePreview.maxTimePlayingStreams
                }
            }
            .replay(1)
            .refCount()
            .subscribeOn(Schedulers.io())

    /**
     * Each start signal fetches the current duration, and the outer switchMap replaces any running
     * timer. With 15000 ms, Overtime arrives after 15 seconds unless onStopTimer fires first.
     */
    private val showPreviewOvertime: Observable<LivePreviewState.Overtime> =
        startTimerSubject.switchMap { maxTimePlayingStreams }
            .logOnNext(TAG) { "Start timer. Max time to play streams = $it(ms)" }
            .switchMap { time ->
                // A zero duration means no overtime timer is started
                if (time == 0L) {
                    Observable.empty<LivePreviewState.Overtime>()
                } else {
                    Observable.timer(time, TimeUnit.MILLISECONDS)
                        .map { Overtime }
                        .takeUntil(stopTimerSubject)
                }
            }

    /**
     * Loading or Empty appears only once the service is ready and the use case has a broadcast
     * value. Because of distinctUntilChanged, tracking runs once per state change, not once per
     * signal.
     */
    val livePreviewState: Observable<LivePreviewState> =
        Observable.combineLatest(
            serviceReadySubject, replayStoredBroadcastSubject, broadcastsUseCase.currentBroadcast,
            Function3<Unit, Unit, Option<LivePreviewVideoItem>, Option<LivePreviewVideoItem>> { _, _, broadcast -> broadcast }
        )
        .map {
            if (it.isDefined) {
                Loading(it.get())
            } else {
                Empty
            }
        }
        .mergeWith(showPreviewOvertime)
        .mergeWith(broadcastJoinedSubject)
        .mergeWith(closePreviewSubject.map { Closed })
        .mergeWith(connectionLostSubject.map { ConnectionError })
        .mergeWith(firstVideoFrameReceivedSubject)
        .startWith(Initial)
        .distinctUntilChanged()
        .doOnNext { trackLivePreviewInTabEvent(it) }
        .logOnNext(TAG) { "Live preview state: $it" }

    /**
     * A feed placement is inferred solely from non-null detailedSourceInfo.
     */
    private fun isLivePreviewInFeed() = detailedSourceInfo != null

    /**
     * Empty and ConnectionError share the "failed" label. The empty-string branch never reaches
     * tracking, because the caller filters states first.
     */
    private fun toEventTrackingState(state: LivePreviewState) = when (state) {
        is Loaded -> "loaded"
        is Overtime -> "overtime"
        is Empty,
        is ConnectionError -> "failed"
        else -> ""
    }

    /**
     * Reports only the four states that have a label. Initial, Loading, Previewing and Closed are
     * never sent, and nothing is sent outside a feed.
     */
    private fun trackLivePreviewInTabEvent(state: LivePreviewState) {
        if (!isLivePreviewInFeed()) {
            return
        }

        when (state) {
            is Loaded,
            is Overtime,
            is Empty,
            is ConnectionError -> eventsRepository.trackEvent(
                SnsLivePreviewLoadedEvent(
                    previewType,
                    detailedSourceInfo?.source.orEmpty(),
                    toEventTrackingState(state),
                    previewPositionInList
                )
            )
            else -> {}
        }
    }

    /**
     * The timer starts before the load request, so overtime is measured from the request and not
     * from the join.
     */
    fun onLoadLivePreviewData(inputData: LivePreviewInput) {
        startTimerSubject.emit()

        broadcastsUseCase.onLoadBroadcasts(inputData)
    }

    /**
     * The joined state comes from the caller and passes through distinctUntilChanged like any
     * other state.
     */
    fun onBroadcastJoined(joinedState: Loaded) {
        broadcastJoinedSubject.onNext(joinedState)
    }

    fun onStopTimer() {
        stopTimerSubject.emit()
    }

    /**
     * Skips to another stream instead of emitting an error. The replacement arrives as a new
     * Loading through the combined branch.
     */
    fun onBroadcastJoinFailed() {
        broadcastsUseCase.nextStream()
    }

    fun onFirstVideoFrameReceived() {
        firstVideoFrameReceivedSubject.onNext(Previewing)
    }

    fun onClosePreview() {
        closePreviewSubject.emit()
    }

    /**
     * The error state stays until another distinct state arrives.
     */
    fun onLostConnection() {
        connectionLostSubject.emit()
    }

    /**
     * A departed broadcaster is handled like a failed join, by moving to the next stream.
     */
    fun onBroadcasterLeft() {
        broadcastsUseCase.nextStream()
    }

    fun onServiceReady() {
        serviceReadySubject.emit()
    }

    fun onReplayStoredBroadcast() {
        replayStoredBroadcastSubject.emit()
    }
}
