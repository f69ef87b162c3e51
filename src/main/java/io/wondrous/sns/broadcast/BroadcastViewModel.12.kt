package io.wondrous.sns.broadcast

import android.util.Log
import androidx.lifecycle.MutableLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.BroadcastRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.SnsVideoViewer
import io.wondrous.sns.data.model.spotlight.SpotlightRealtimeMessage
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.util.rx.ErrorSafeConsumer
import sns.option.Option
import sns.option.toOption
import unnamed.kza
import unnamed.ml

class BroadcastViewModel(
    private val broadcastRepository: BroadcastRepository,
    private val profileRepository: ProfileRepository,
    private val metadataRepository: MetadataRepository,
    private val bouncerRepository: BouncerRepository,
    private val appSpecifics: SnsAppSpecifics,
    private val socketLogger: BroadcastSocketLogger,
    private val notificationsUseCase: BroadcastNotificationsUseCase
) : RxViewModel() {

    companion object

    /**
     * Both flags are read only when subscribeToBroadcast runs. Changing them later does not add or
     * remove channels that are already subscribed.
     */
    private var bouncersEnabled = false
    private var isTopFansInStreamEnabled = false

    // lifecycle emitters
    private val currentBroadcastSubject = PublishSubject.create<Option<SnsVideo>>()
    private val isBroadcasterSubject = PublishSubject.create<Boolean>()
    private val subscribedToBroadcast = PublishSubject.create<Unit>()

    /**
     * Holds the latest video from the broadcast channel, including bouncer privilege updates. It
     * is also the basis of the resubscribe check.
     */
    val videoData = MutableLiveData<SnsVideo>()

    /**
     * Every channel opened in subscribeToBroadcast is added here. The early return adds nothing.
     */
    private val subscriptionDisposables = CompositeDisposable()

    /**
     * subscribeToBroadcast reads spotlightMessage, and reads liveConfig when broadcasting. Both
     * must be assigned before the call, or a lateinit access exception is thrown.
     */
    private lateinit var liveConfig: Observable<LiveConfig>
    private lateinit var broadcastMetadata: Observable<RealtimeMessage>
    private lateinit var spotlightMessage: Flowable<SpotlightRealtimeMessage>

    fun subscribeToBroadcast(
        broadcast: SnsVideo,
        viewer: SnsVideoViewer?,
        isBroadcasting: Boolean
    ) {
        // Don't resubscribe if we're already subscribed to this broadcast and connected
        val current = videoData.value
        // The early return depends on videoData already holding a video. This method only sets it
        // once the broadcast channel emits or bouncer privileges are applied. A repeat call for
        // the same broadcast before that runs the full setup again.
        if (current != null && current.objectId == broadcast.objectId && isConnected()) {
            if (appSpecifics.isDebugging) {
                Log.w("BroadcasterViewModel", "Already subscribed to broadcast, ignoring")
            }
            return
        }
        // These run before any channel is subscribed, so listeners of the subjects see the new
        // broadcast and role first. The subjects are PublishSubjects, so observers added later do
        // not receive these values.
        resetBattle()
        subscribedToBroadcast.onNext(Unit)
        isBroadcasterSubject.onNext(isBroadcasting)
        currentBroadcastSubject.onNext(broadcast.toOption())

        val broadcastId = broadcast.objectId
        val broadcasterDetails = broadcast.userDetails
        val broadcasterParseUser = broadcasterDetails?.user

        // Public metadata is merged with spotlightMessage. Failures in the consumer and errors
        // from the stream are both sent to trackRealtimeError.
        subscriptionDisposables += metadataRepository.broadcastMetadata(broadcastId)
            .T0(spotlightMessage)
            .G1(kza.c())
            .U0(ml.c())
            .subscribe(
                ErrorSafeConsumer.safeConsumer({ metadata: RealtimeMessage ->
                    updateMetadata(metadata)
                }, { _: RealtimeMessage, error: RuntimeException ->
                    socketLogger.trackRealtimeError(error)
                })
            ) {
                if (appSpecifics.isDebugging) {
                    Log.w("BroadcasterViewModel", "Error found with broadcast metadata", it)
                }
                socketLogger.trackRealtimeError(it)
            }

        // Private metadata goes to updateVideoMetadata, not updateMetadata. Its errors are tracked
        // the same way as public metadata.
        subscriptionDisposables += metadataRepository.privateBroadcastMetadata(broadcastId)
            .G1(kza.c())
            .U0(ml.c())
            .subscribe(
                ErrorSafeConsumer.safeConsumer({ metadata: RealtimeMessage ->
                    updateVideoMetadata(metadata)
                }, { _: RealtimeMessage, error: RuntimeException ->
                    socketLogger.trackRealtimeError(error)
                })
            ) {
                if (appSpecifics.isDebugging) {
                    Log.w(
                        "BroadcasterViewModel",
                        "Error found with private broadcast metadata",
                        it
                    )
                }
                socketLogger.trackRealtimeError(it)
            }

        if (isBroadcasting && broadcasterDetails != null) {
            // Moderation warnings are only watched by the broadcaster, and need broadcasterDetails
            // for tmgUserId. A failure inside the warning consumer is dropped without being
            // tracked. Only stream errors reach socketLogger.
            subscriptionDisposables += liveConfig
                    .filter { it.isModerationEnabled }
                    .toFlowable(BackpressureStrategy.LATEST)
                    .l0 { metadataRepository.moderationMessages(broadcasterDetails.tmgUserId) }
                    .G1(kza.c())
                    .U0(ml.c())
                    .subscribe(
                            ErrorSafeConsumer.safeConsumer({ warning: SnsUserWarning ->
                                onModerationWarning(warning)
                            }, { _: SnsUserWarning, _: RuntimeException -> })
                    ) {
                        if (appSpecifics.isDebugging) {
                            Log.w("BroadcasterViewModel", "Error found with moderation messages", it)
                        }
                        socketLogger.trackRealtimeError(it)
                    }
        }

        // Channel Broadcast Observable
        subscriptionDisposables += broadcastRepository.subscribeToBroadcast(broadcastId)
                .q1 { throwable -> logErrorAndRetry(throwable) }
                .h0 { event -> event.value != null }
                .l0 { event -> updateStreamTags(event.value!!).f(Flowable.J0(event)) }
                .Y { event -> currentBroadcastSubject.onNext(event.value.toOption()) }
                .G1(kza.c())
                .U0(ml.c())
                .subscribe(
                        ErrorSafeConsumer.safeConsumer({ event: Event<SnsVideo> ->
                            videoData.value = event.value
                        }, { _: Event<SnsVideo>, error: RuntimeException ->
                            socketLogger.trackRealtimeError(error)
                        })
                ) { socketLogger.trackRealtimeError(it) }

        // Channel Likes
        subscriptionDisposables += broadcastRepository.subscribeToBroadcastLikes(broadcastId)
                .q1 { throwable -> logErrorAndRetry(throwable) }
                .h0 { event -> event.value != null }
                .G1(kza.c())
                .U0(ml.c())
                .subscribe(
                        ErrorSafeConsumer.safeConsumer({ event: Event<*> ->
                            onBroadcastLikes(event)
                        }, { _: Event<*>, error: RuntimeException ->
                            socketLogger.trackRealtimeError(error)
                        })
                ) { socketLogger.trackRealtimeError(it) }

        // Channel Favorites
        if (broadcasterParseUser != null) {
            // Favorites are keyed by the broadcaster user's objectId, so this channel is skipped
            // when userDetails or its user is null.
            subscriptionDisposables += broadcastRepository.subscribeToBroadcastFavorites(broadcastId, broadcasterParseUser.objectId)
                    .q1 { throwable -> logErrorAndRetry(throwable) }
                    .h0 { event -> event.value != null }
                    .G1(kza.c())
                    .U0(ml.c())
                    .subscribe(
                            ErrorSafeConsumer.safeConsumer({ event: Event<*> ->
                                onBroadcastFavorites(event)
                            }, { _: Event<*>, error: RuntimeException ->
                                socketLogger.trackRealtimeError(error)
                            })
                    ) { socketLogger.trackRealtimeError(it) }
        }

        // Broadcast Diamonds
        subscriptionDisposables += broadcastRepository.subscribeToBroadcastDiamonds(broadcastId)
                .q1 { throwable -> logErrorAndRetry(throwable) }
                .h0 { event -> event.value != null }
                .G1(kza.c())
                .U0(ml.c())
                .subscribe(
                        ErrorSafeConsumer.safeConsumer({ event: Event<*> ->
                            onBroadcastDiamonds(event)
                        }, { _: Event<*>, error: RuntimeException ->
                            socketLogger.trackRealtimeError(error)
                        })
                ) { socketLogger.trackRealtimeError(it) }

        // Channel Bouncer Privileges
        // Not showing privileges if broadcasting
        if (bouncersEnabled && !isBroadcasting && broadcasterParseUser != null) {
            // The consumer ignores the event's contents and re-applies bouncer privileges to the
            // current video. Nothing happens while videoData is empty.
            subscriptionDisposables += profileRepository.currentUser
                    .l0()
                    .l0 { currentUser ->
                        val isBouncer = bouncerRepository.isBouncer(currentUser.objectId, broadcasterParseUser.objectId)
                                .d0(kza.c())
                                .T(false)
                                .l0()
                                .Y { bouncer ->
                                    if (bouncer && appSpecifics.isDebugging) {
                                        // Logged only for a user who is a bouncer, and only in
                                        // debug builds.
                                        Log.d("BroadcasterViewModel", "Current user is a bouncer in $broadcastId")
                                    }
                                }
                                .h0 { bouncer -> bouncer }
                                .K0 { bouncer -> Event(bouncer) }
                        broadcastRepository.subscribeToBroadcastBouncerPrivileges(broadcastId, currentUser).x1(isBouncer)
                    }
                    .q1 { throwable -> logErrorAndRetry(throwable) }
                    .G1(kza.c())
                    .U0(ml.c())
                    .subscribe(ErrorSafeConsumer.safeConsumer({ _: Event<*> ->
                        videoData.value?.let { snsVideo ->
                            videoData.value = applyBouncerPrivileges(snsVideo)
                        }
                    }, { _: Event<*>, error: RuntimeException ->
                        socketLogger.trackRealtimeError(error)
                    })) { socketLogger.trackRealtimeError(it) }
        }

        // Channel Top Fans
        if (isTopFansInStreamEnabled) {
            // This is the only channel here with no logErrorAndRetry step.
            subscriptionDisposables += broadcastRepository.subscribeToBroadcastTopFans(broadcastId)
                    .d1 { error -> Event(error) }
                    .h0 { event -> event.value != null }
                    .G1(kza.c())
                    .U0(ml.c())
                    .subscribe(
                            ErrorSafeConsumer.safeConsumer({ event: Event<*> ->
                                onBroadcastTopFans(event)
                            }, { _: Event<*>, error: RuntimeException ->
                                socketLogger.trackRealtimeError(error)
                            })
                    ) { socketLogger.trackRealtimeError(it) }
        }

        // Only viewers record a view and register the broadcast for notifications. The broadcaster
        // never does either.
        if (!isBroadcasting) {
            subscriptionDisposables += metadataRepository.viewBroadcast()
                .U(kza.c())
                .K()
                .subscribe()

            notificationsUseCase.setBroadcastId(broadcastId)
        }

        // viewer may be null. isBroadcasting is passed on so viewer handling can tell the two
        // roles apart.
        subscribeToViewer(viewer, broadcastId, isBroadcasting)
    }

}
