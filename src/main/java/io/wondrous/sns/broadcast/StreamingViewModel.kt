/*
 * Wraps a broadcast service's streamer in Rx calls for joining, leaving and watching a video
 * channel, with each result taken from the shared event stream of VideoEvents. Calls that act on
 * the streamer subscribe to the matching event type first and trigger the action afterwards
 * through doAfterSubscribe, so the reply cannot arrive before anyone listens. The current channel
 * is read fresh from the service on each subscription. The one piece of shared state is
 * waitingForFramesDisposable, the wait for broadcaster video, which leave and join calls cancel.
 */
package io.wondrous.sns.broadcast

import android.util.Log
import com.meetme.broadcast.BroadcastService
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.wondrous.sns.broadcast.event.AgoraStatsEvent
import io.wondrous.sns.broadcast.event.ConnectionInterruptedEvent
import io.wondrous.sns.broadcast.event.ConnectionLostEvent
import io.wondrous.sns.broadcast.event.JoinChannelEvent
import io.wondrous.sns.broadcast.event.LeaveChannelEvent
import io.wondrous.sns.broadcast.event.RejoinChannelEvent
import io.wondrous.sns.broadcast.event.StreamingEvent
import io.wondrous.sns.broadcast.event.UserOfflineEvent
import io.wondrous.sns.broadcast.event.VideoDecodedEvent
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

private const val TAG = "StreamingViewModel"

private const val VIEWER_TIMEOUT_SECS = 20L

private const val UID_STREAMER = 1

private const val UID_AUTO = 0

/**
 * Runs [action] once the source has been subscribed to, by merging it with an
 * empty source that completes right away.
 */
private fun <T> Single<T>.doAfterSubscribe(action: () -> Unit): Single<T> =
    toMaybe().mergeWith(Maybe.empty<T>().doOnComplete(action)).firstOrError()

class StreamingViewModel(
    private val service: BroadcastService,
    private val eventsSource: VideoEvents,
    private val isDebugging: Boolean
) {

    // Set when waitForBroadcasterVideo is subscribed; disposing it stops that wait and its 20
    // second timeout.
    private var waitingForFramesDisposable: Disposable? = null

    // Emits the current channel, or completes empty when there is none
    private val currentChannel: Maybe<String> = Maybe.create<String> { emitter ->
        val channel = service.streamer.currentChannel
        // Both null and an empty string count as no channel, so subscribers only ever receive a
        // non-empty name.
        if (channel.isNullOrEmpty()) {
            emitter.onComplete()
        } else {
            emitter.onSuccess(channel!!)
        }
    }

    fun leaveCurrentChannel(): Single<LeaveChannelEvent> {
        // Cancels any pending wait for broadcaster video first, so its timeout cannot fire after
        // the channel is left.
        waitingForFramesDisposable?.dispose()
        waitingForFramesDisposable = null
        // Subscribes to LeaveChannelEvent before calling leaveChannel, and the Single succeeds
        // with the first such event seen.
        return eventsOf<LeaveChannelEvent>().firstOrError().doAfterSubscribe {
            service.streamer.leaveChannel()
        }
    }

    fun leaveChannel(channel: String): Single<LeaveChannelEvent> =
        Completable.fromAction {
            // The check runs at subscription time and only when JVM assertions are enabled;
            // otherwise the leave goes ahead whatever channel is current.
            assert(service.streamer.currentChannel == channel) {
                "Unexpected current channel: ${service.streamer.currentChannel}, expecting $channel"
            }
        }.andThen(leaveCurrentChannel())

    // uid 1 is the streamer
    fun onAlternateBroadcasterLeft(): Flowable<UserOfflineEvent> =
        eventsOf<UserOfflineEvent>()
            .filter { it.uid != 1 }

    // Emits the uid of each decoded frame that is not from uid 1, as an Observable.
    fun onAlternateVideoAvailable() =
        eventsOf<VideoDecodedEvent>()
            .map { it.uid }
            .filter { it != 1 }
            .toObservable()

    fun onUserLeft(uid: Int): Flowable<UserOfflineEvent> =
        eventsOf<UserOfflineEvent>()
            .filter { it.uid == uid }

    fun onBroadcasterLeft(): Flowable<UserOfflineEvent> =
        onUserLeft(1)

    fun waitForBroadcasterVideo(): Single<VideoDecodedEvent> {
        val waitingForVideoFrame =
            waitForFirstVideoFrame(1)
        val streamerStats = eventsOf<AgoraStatsEvent.StreamerStatsEvent>().firstOrError()

        // Whichever comes first wins: a decoded frame from uid 1 or a streamer stats event.
        // firstOrError drops the other source.
        return Single.merge<StreamingEvent>(waitingForVideoFrame, streamerStats)
            .timeout(20L, TimeUnit.SECONDS)
            .firstOrError()
            .doOnSubscribe {
                waitingForFramesDisposable = it
            }
            .onErrorResumeNext { error: Throwable ->
                if (error is TimeoutException) {
                    /*
                     * No video was received within the given timeout,
                     * try to leave the room and propagate the exception
                     */
                    leaveCurrentChannel().flatMap {
                        Single.error<VideoDecodedEvent>(error)
                    }
                } else {
                    /*
                     * Propagate the exception and make sure the timer
                     * is cleared.
                     */
                    waitingForFramesDisposable?.dispose()
                    waitingForFramesDisposable = null
                    Single.error<VideoDecodedEvent>(error)
                }
            }.map {
                // Both winning event types become a VideoDecodedEvent; for stats, the reported
                // delay fills elapsed, so stats with delay 350 give elapsed 350.
                when (it) {
                    is AgoraStatsEvent.StreamerStatsEvent -> {
                        if (isDebugging) {
                            Log.v(TAG, "Received remote video stats first")
                        }
                        VideoDecodedEvent(
                            uid = it.data.uid,
                            width = it.data.width,
                            height = it.data.height,
                            elapsed = it.data.delay
                        )
                    }
                    is VideoDecodedEvent -> {
                        if (isDebugging) {
                            Log.v(TAG, "Received video frame decoded first")
                        }
                        VideoDecodedEvent(
                            uid = it.uid,
                            width = it.width,
                            height = it.height,
                            elapsed = it.elapsed
                        )
                    }
                    else -> {
                        throw IllegalStateException("Received an unknown event type $it")
                    }
                }
            }
    }

    // Example: on channel a, joining b leaves a, then joins b only if the service then reports no
    // channel; when already on b, neither happens and the Maybe completes empty. Anonymous callers
    // join with uid 1, others with uid 0.
    fun joinIfNeeded(channel: String, isAnonymous: Boolean): Maybe<JoinChannelEvent> =
        leaveIfNot(channel)
            .ignoreElement()
            .andThen(
                joinIfNotAlready(
                    channel, if (isAnonymous) 1
                    else 0
                )
            )

    private fun leaveIfNot(channelName: String): Maybe<LeaveChannelEvent> {
        waitingForFramesDisposable?.dispose()
        waitingForFramesDisposable = null
        // Leaves only when a different channel is current; with no channel or the same one, it
        // completes empty without leaving.
        return currentChannel.filter { it != channelName }
            .flatMap { leaveCurrentChannel().toMaybe() }
    }

    private fun joinIfNotAlready(channelName: String, uid: Int): Maybe<JoinChannelEvent> =
        currentChannel.doOnSuccess {
            // Reached only when a channel is still current after leaveIfNot; the check passes only
            // if that channel equals the requested one.
            assert(it == channelName) {
                "Trying to join $channelName, but already on $it"
            }
        }
            .isEmpty
            .flatMapMaybe {
                // True means there is no current channel, so the join happens; otherwise the Maybe
                // completes without joining.
                if (it) {
                    joinChannelAs(channelName, uid).toMaybe()
                } else {
                    Maybe.empty<JoinChannelEvent>()
                }
            }

    fun joinAsViewer(channel: String, needsVideoChecks: Boolean = false): Single<JoinChannelEvent> {
        var join = joinChannelAs(channel, 0)
        if (needsVideoChecks) {
            // The join event is held back until broadcaster video arrives, and any failure there,
            // including the timeout leave, fails the join.
            join = join.flatMap { joinEvent -> waitForBroadcasterVideo().map { joinEvent } }
        }
        return join
    }

    fun joinAsBroadcaster(channel: String): Single<JoinChannelEvent> =
        joinChannelAs(channel, 1)

    fun joinChannelAs(channel: String, uid: Int): Single<JoinChannelEvent> =
        eventsOf<JoinChannelEvent>().firstOrError().doAfterSubscribe {
            service.streamer.joinChannel(channel, uid)
        }

    fun waitForFirstVideoFrame(fromUid: Int): Single<VideoDecodedEvent> =
        eventsOf<VideoDecodedEvent>()
            .filter { it.uid == fromUid }
            .firstOrError()

    private inline fun <reified T : StreamingEvent> eventsOf(): Flowable<T> {
        // Filters the shared stream by class, so every caller uses the same listener registration.
        return eventsSource.events().ofType(T::class.java)
    }

    fun hasChannel(): Single<Boolean> =
        currentChannel.isEmpty.map { !it }

    fun setFaceUnityEnabled(enabled: Boolean, touchUp: Boolean = true) {
        service.streamer.setFaceUnityEnabled(enabled, touchUp)
    }

    fun onConnectionLost() =
        eventsOf<ConnectionLostEvent>()

    fun onConnectionInterrupted() =
        eventsOf<ConnectionInterruptedEvent>()

    fun onJoinChannel() =
        eventsOf<JoinChannelEvent>()

    fun onLeaveChannel() =
        eventsOf<LeaveChannelEvent>()

    fun onReconnected() =
        eventsOf<RejoinChannelEvent>()
}
