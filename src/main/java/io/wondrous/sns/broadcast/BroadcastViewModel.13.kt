package io.wondrous.sns.broadcast

import android.util.Log
import androidx.lifecycle.d
import com.meetme.broadcast.event.FaceDetectionEvent
import com.meetme.util.OptionalBoolean
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.BroadcastRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastEnd
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsChat
import io.wondrous.sns.data.model.SnsVideoViewer
import io.wondrous.sns.data.model.battles.SnsBattlesFeature
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.model.goals.SnsGoalsFeature
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.polls.SnsPollsFeature
import io.wondrous.sns.data.model.spotlight.SnsSpotlightFeature
import io.wondrous.sns.data.model.videofeatures.SnsHdStreamVideoFeature
import io.wondrous.sns.data.rx.BroadcastViewResult
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.util.rx.ErrorSafeConsumer
import sns.option.Option
import sns.option.toOption
import unnamed.a92
import unnamed.ejc
import unnamed.kj0
import unnamed.kza
import unnamed.ml
import unnamed.oc8
import unnamed.ou8

class BroadcastViewModel : RxViewModel() {

    companion object {
        private const val TAG = "BroadcasterViewModel"
    }

    private lateinit var appSpecifics: SnsAppSpecifics
    private lateinit var snsNewFeatures: SnsFeatures
    private lateinit var liveConfig: ou8<LiveConfig>
    private lateinit var broadcastRepository: BroadcastRepository
    private lateinit var inventoryRepository: InventoryRepository
    private lateinit var videoRepository: VideoRepository
    private lateinit var configRepository: ConfigRepository

    private lateinit var magicMenuButtonEnabledLiveData: oc8<Boolean>
    private lateinit var viewerResponseLiveData: oc8<Result<BroadcastViewResult>>
    private lateinit var isNextDateInitialised: oc8<Boolean>
    private lateinit var goalLiveData: oc8<BroadcasterGoal>
    private lateinit var spotlightRankSubject: ejc<SpotlightRank>
    private lateinit var viewerOverflowMenuIconAnimationLiveData: d
    private var goalsEnabled = false

    private lateinit var broadcastModeSubject: ejc<BroadcastMode>
    private lateinit var pollUpdatedEvent: ejc<Poll>
    private lateinit var subscriptionDisposables: a92
    private lateinit var broadcastLoaded: ejc<Option<String>>
    private lateinit var currentBroadcastSubject: ejc<Option<SnsVideo>>
    private lateinit var chatSubject: ejc<Option<SnsChat>>
    private lateinit var updateDescriptionSubject: PublishSubject<Pair<String, String>>
    private lateinit var toggleMuteSubject: PublishSubject<Boolean>
    private lateinit var initialMuteState: OptionalBoolean
    private lateinit var toggleHdStreamQualitySubject: PublishSubject<Boolean>
    private lateinit var toggleHdStreamQuality: ou8<Pair<Boolean, Boolean>>
    private lateinit var hdStreamFeatureEnabledSubject: kj0<Boolean>
    private lateinit var setBattleSubject: PublishSubject<Option<SnsBattle>>
    private lateinit var toggleSubscriberOnlyChatSubject: PublishSubject<Unit>

    private lateinit var socketLogger: BroadcastSocketLogger
    private var lastVideoChangeReason: String? = null

    private var liveViewBroadcastStartEvent: SnsEventLiveViewBroadcast? = null
    private var liveViewBroadcastEndEvent: SnsEventLiveViewBroadcastEnd? = null
    private var liveViewBroadcastEventCorrelationInfo: SnsEventCorrelationInfo? = null
    private lateinit var features: List<SnsBroadcastFeature>

    fun subscribeToChat(chat: SnsChat?) {
        chatSubject.onNext(chat.toOption())
    }

    fun subscribeToViewer(viewer: SnsVideoViewer?, broadcastId: String, isBroadcasting: Boolean) {
        // A null viewer subscribes to nothing, including free gifts.
        viewer ?: return
        // Viewer and free-gift subscriptions go into subscriptionDisposables, kept apart from
        // disposables, which hold the viewBroadcast and face-tracking work.
        plusAssign(subscriptionDisposables,
            broadcastRepository.subscribeToBroadcastViewer(broadcastId, viewer.objectId)
                .q1 { throwable -> logErrorAndRetry(throwable) }
                .G1(kza.c())
                .U0(ml.c())
                .B1(
                    ErrorSafeConsumer.safeConsumer(
                        { viewerJoinedEvent: Event ->
                            val result: Result<BroadcastViewResult> = Result.success(BroadcastViewResult(
                                viewer = viewer,
                                isRejoin = viewerJoinedEvent.isViewerRejoined,
                                enterMessage = viewerJoinedEvent.viewerJoinMessage
                            ))
                            viewerResponseLiveData.value = result
                        },
                        { _: Event, throwable: RuntimeException ->
                            socketLogger.trackRealtimeException(throwable) { messageType = "subscribeToBroadcastViewer" }
                            // A failing consumer replaces any earlier viewer result with a
                            // failure.
                            viewerResponseLiveData.value = Result.failure()
                        })
                ) { socketLogger.trackRealtimeError(it) })

        // Only non-broadcasting sessions listen for free gifts, and only when the economy config
        // enables them.
        if (!isBroadcasting) {
            plusAssign(subscriptionDisposables,
                configRepository.getEconomyConfig()
                    .filter { it.isFreeGiftsEnabled }
                    .flatMap {
                        // Stream errors go through logErrorAndRetry instead of ending the
                        // subscription.
                        broadcastRepository.subscribeToBroadcastFreeGift(broadcastId, viewer.objectId)
                            .c2()
                            .retry(::logErrorAndRetry)
                    }
                    .subscribeOn(kza.c())
                    .observeOn(ml.c())
                    .subscribe(
                        ErrorSafeConsumer.safeConsumer(
                            { freeGiftEvent: Event ->
                                if (appSpecifics.isDebugging) {
                                    Log.v(TAG, "free gift event: $freeGiftEvent")
                                }
                            },
                            { _: Event, throwable: RuntimeException ->
                                socketLogger.trackRealtimeException(throwable) { messageType = "subscribeToBroadcastFreeGift" }
                            })
                    ) { socketLogger.trackRealtimeError(it) })

        }
    }

    fun subscribersOnlyChatClicked() {
        toggleSubscriberOnlyChatSubject.onNext(Unit)
    }

    fun toggleHdStreamQuality(enable: Boolean) {
        toggleHdStreamQualitySubject.onNext(enable)
    }

    fun toggleMute() {
        // The stored initial state is used for the first toggle only: a known state emits its
        // inverse, e.g. muted emits false.
        if (!initialMuteState.isDefault) {
            val isMuted = initialMuteState.isTrue
            // Reset so that later calls no longer read the initial state.
            initialMuteState = OptionalBoolean.DEFAULT
            toggleMuteSubject.onNext(!isMuted)
        } else {
            toggleMuteSubject.onNext(true)
        }
    }

    fun trackFaceEvents(event: FaceDetectionEvent, broadcastId: String, currentFrameRate: Int) {
        // Every call adds another subscription, one per face event.
        plusAssign(disposables,
            liveConfig.map { it.faceDetectionConfig }
                .filter { config ->
                    (event === FaceDetectionEvent.FACE_LOST || event === FaceDetectionEvent.FACE_DETECTED) && config.canBeTracked(event)
                }
                .subscribeOn(kza.c())
                .subscribe { config -> triggerFaceTrackingTimer(event, broadcastId, currentFrameRate, config) })
    }

    fun trackLiveViewBroadcastEndEvent() {
        updateLiveViewBroadcastEndEvent(ongoing = false)

        // Both events are cleared after the final update, so the next pair has to come from
        // updateLiveViewBroadcastStartEventOnSwipeNext.
        liveViewBroadcastStartEvent = null
        liveViewBroadcastEndEvent = null
    }

    fun unsubscribe() {
        if (appSpecifics.isDebugging) {
            Log.v(TAG, "unsubscribe")
        }
        // Both options are emptied before the subscriptions go, so observers see that no broadcast
        // is loaded.
        currentBroadcastSubject.onNext(Option.empty())
        broadcastLoaded.onNext(Option.empty())
        subscriptionDisposables.e()
    }

    fun unsubscribeFromChat() = chatSubject.onNext(Option.empty())

    fun updateBroadcastMode(mode: BroadcastMode) {
        broadcastModeSubject.onNext(mode)
    }

    /**
     * Null filters give null. Otherwise a copy is returned with only nearbyMarqueeLocation
     * replaced.
     */
    fun updateFiltersLocation(filters: SnsSearchFilters?) =
        filters?.copy(nearbyMarqueeLocation = appSpecifics.nearbyMarqueeLocation)

    fun updateLiveViewBroadcastStartEventOnSwipeNext(
        source: String?,
        broadcastId: String?,
        videoChangeReason: String?
    ) {
        // With no change reason, neither the start event nor the end event is rebuilt.
        if (videoChangeReason == null) {
            return
        }

        // An unrecognised reason keeps the derivative of the previous start event, or null if
        // there is none.
        val derivative = when (videoChangeReason) {
            "_swipe" ->
                SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.SWIPE.getDerivativeName()
            "_autonext" ->
                SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.AUTONEXT.getDerivativeName()
            "_next" ->
                SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.NEXT.getDerivativeName()
            else ->
                liveViewBroadcastStartEvent?.detailedSourceInfo?.derivative
        }

        // The first matching keyword wins, so order matters: "trending_nearby" maps to "trending"
        // and "following_new" to "following". A source with no keyword passes through unchanged,
        // and a null source stays null.
        val sourceType = source?.let {
            when {
                it.contains("for_you") -> "for_you"
                it.contains("trending") -> "trending"
                it.contains("following") -> "following"
                it.contains("nearby") -> "nearby"
                it.contains("new") -> "new"
                else -> source
            }
        }

        liveViewBroadcastStartEvent = SnsEventLiveViewBroadcast(
            SnsEventLiveViewBroadcastBody.BroadcastInfo(broadcastId),
            SnsEventLiveViewBroadcastBody.DetailedSourceInfo(
                source = sourceType,
                derivative = derivative,
                correlationInfo = liveViewBroadcastEventCorrelationInfo
            )
        )
        // Never null here, since it was assigned just above. The end event is derived from this
        // start event so the two always describe the same broadcast.
        liveViewBroadcastEndEvent = convertToLiveViewBroadcastEndEvent(liveViewBroadcastStartEvent!!)
        onLiveViewBroadcastStartEventInitialized()
    }

    fun updateStreamDescription(broadcastId: String, description: String) {
        updateDescriptionSubject.onNext(Pair(broadcastId, description))
    }

    fun updateUnlockablesProducts(isBroadcaster: Boolean) {
        // A broadcaster reloads only when the magic menu is enabled, and a null value counts as
        // disabled. Viewers always reload.
        if (isBroadcaster && magicMenuButtonEnabledLiveData.value != true) {
            return
        }

        inventoryRepository.forceReload()
    }

    fun viewBroadcast(broadcastId: String, source: String?, videoChangeReason: String?) {
        if (appSpecifics.isDebugging) {
            Log.v(TAG, "Viewing broadcast $broadcastId with source: $source")
        }

        lastVideoChangeReason = videoChangeReason

        disposables += videoRepository.viewBroadcast(broadcastId, source)
            .L { BroadcastViewModelViewBroadcastStart(broadcastId) }
            .Q { it.tag("broadcastviewmodel Start viewbroadcast") }
            .V(1)
            .d0(kza.c())
            .P(ml.c())
            .a0 { broadcastViewResult ->
                features.forEach { feature ->
                    when (feature) {
                        is SnsBattlesFeature -> {
                            setBattleSubject.onNext(feature.battle.toOption())
                        }
                        is SnsNextDateFeature -> {
                            // Next date is set up only while the NEXT_DATE feature is active, and
                            // only then is the initialised flag set.
                            if (snsNewFeatures.isActive(SnsFeature.NEXT_DATE)) {
                                initNextDateFeature(feature)
                                isNextDateInitialised.value = true

                                if (appSpecifics.isDebugging) {
                                    Log.v(TAG, "viewBroadcast: mIsNextDateInitialised true")
                                }
                            }
                        }
                        is SnsPollsFeature -> {
                            pollUpdatedEvent.onNext(feature.poll)
                        }

                        is SnsSpotlightFeature -> {
                            spotlightRankSubject.onNext(feature.rank)
                        }

                        is SnsGoalsFeature -> {
                            // Goals reach the UI only when goalsEnabled is set.
                            if (goalsEnabled) {
                                goalLiveData.value = feature.goal
                            }
                        }
                        is SnsHdStreamVideoFeature -> {
                            // This path only ever emits true. The presence of the feature is the
                            // signal.
                            hdStreamFeatureEnabledSubject.onNext(true)
                        }
                        else -> {
                        }
                    }
                }

                // The viewer result is published after every feature has been dispatched.
                viewerResponseLiveData.value = broadcastViewResult
            }

        broadcastLoaded.onNext(broadcastId.toOption())
    }

    fun viewerOverflowMenuIconAnimation(): d = viewerOverflowMenuIconAnimationLiveData
}
