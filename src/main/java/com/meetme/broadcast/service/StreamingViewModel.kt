/*
 * Turns a BroadcastService's streamer and a VideoEvents source into reactive calls for joining and
 * leaving channels, waiting for video, audio volume, face detection and image tracks. A serialized
 * BehaviorSubject holds the requested channel: joins push a ChannelRequestedEvent, and leaves and
 * clear push NoChannel. isActive and localUserId are derived from that subject. Join and leave
 * Singles subscribe to their result event first and only then call the streamer, so a result
 * delivered at once is not lost. Pending first-frame waits are cached per channel, and their
 * subscriptions and the token subscriptions sit in composites that clear and leaveCurrentChannel
 * dispose.
 */
package com.meetme.broadcast.service

import com.faceunity.FuFaceDetectionEvent
import com.faceunity.FuFaceInfo
import com.meetme.broadcast.event.ChannelRequestedEvent
import com.meetme.broadcast.event.FaceDetectionEvent
import com.meetme.broadcast.event.VideoStateChangedEvent

import io.agora.rtc2.video.ImageTrackOptions

import java.util.concurrent.TimeUnit

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.Maybe

import android.util.Log
import androidx.lifecycle.LiveData
import com.meetme.broadcast.BroadcastService
import com.meetme.broadcast.VideoStreamer
import com.meetme.broadcast.util.withChannelToken
import com.meetme.broadcast.data.tokens.ActiveChannelToken
import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.broadcast.data.tokens.NoOpTokenManager
import com.meetme.broadcast.data.tokens.TokenType
import com.meetme.broadcast.event.AudioStateEvent
import com.meetme.broadcast.event.AudioVolumeEvent
import com.meetme.broadcast.event.ChannelRequest
import com.meetme.broadcast.event.ClientRoleEvent
import com.meetme.broadcast.event.ConnectionStateChangedEvent
import com.meetme.broadcast.event.GuestStreamerStatsEvent
import com.meetme.broadcast.event.JoinChannelEvent
import com.meetme.broadcast.event.LeaveChannelEvent
import com.meetme.broadcast.event.LocalUserJoinedChannelEvent
import com.meetme.broadcast.event.NoChannel
import com.meetme.broadcast.event.RejoinChannelEvent
import com.meetme.broadcast.event.StreamerStatsEvent
import com.meetme.broadcast.event.StreamingEvent
import com.meetme.broadcast.event.TokenWillExpireEvent
import com.meetme.broadcast.event.UserOfflineEvent
import com.meetme.broadcast.event.VideoDecodedEvent
import com.meetme.broadcast.event.VideoEvents
import io.reactivex.BackpressureStrategy
import io.reactivex.internal.disposables.CancellableDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeoutException
import tmg.broadcast.model.ClientRole
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import unnamed.TouchUpFilters

/**
 * The third argument is true exactly when a shared secret is set.
 */
internal fun JoinOptions.asJoinRequestedEvent() =
    ChannelRequestedEvent(channel, uid, sharedSecret != null)

/**
 * Rebuilds the options with either field replaced, keeping the other from this instance.
 */
internal fun ImageTrackOptions.copy(url: String = imageUrl, fps: Int = this.fps): ImageTrackOptions =
    ImageTrackOptions(url, fps)

/**
 * Invokes [afterSubscribe] right after this [Single] has been subscribed to.
 */
internal fun <T> Single<T>.doAfterSubscribe(afterSubscribe: () -> Unit): Single<T> =
    toMaybe().mergeWith(Maybe.empty<T>().doOnSubscribe { afterSubscribe() }).firstOrError()

/**
 * Only a STOPPED state with reason REMOTE_OFFLINE counts; every other state and reason pair gives
 * false.
 */
internal fun VideoStateChangedEvent.isActiveStreamBoundary(): Boolean = when {
  state == VideoStateChangedEvent.State.STOPPED &&
      reason == VideoStateChangedEvent.Reason.REMOTE_OFFLINE
      -> true
  else -> false
}

/**
 * Uid 0 is the same value as UID_AUTO.
 */
internal fun JoinOptions.isUidAuto(): Boolean = uid == 0

/**
 * Float coordinates are truncated by toInt, and the last field is always 0.
 */
internal fun FuFaceInfo.toFaceInfo(): FaceDetectionEvent.FaceInfo =
    FaceDetectionEvent.FaceInfo(x.toInt(), y.toInt(), width.toInt(), height.toInt(), percent, 0)

/**
 * Emits the source's first item, or startWithItem if none arrives within the timeout, then the
 * source's later items; the tail skips one item because the head already took the first.
 */
internal fun <T> Flowable<T>.withFirstOnTimeout(timeout: Long, timeUnit: TimeUnit, startWithItem: T): Flowable<T> {
  // share() lets the head and the tail use one upstream subscription while both are subscribed.
  val share = share()
  return share
      .timeout(timeout, timeUnit, Flowable.just(startWithItem))
      .take(1)
      .concatWith(share.skip(1))
}

/**
 * Public APIs for video streaming services
 */
open class StreamingViewModel(
    internal val service: BroadcastService,
    private val eventsSource: VideoEvents,
    private val isDebugging: Boolean) {

  companion object {
    const val UID_AUTO = 0
    private const val TAG = "StreamingViewModel"
    /**
     * Uid 1 is the only uid for which joinChannel asks for BROADCASTER tokens, and the uid whose
     * frames the first-frame waits watch.
     */
    private const val UID_STREAMER = 1
    /**
     * Used as the timeout of waitForVideoDecoding; when that timeout reaches
     * waitForBroadcasterVideoDecoding, the channel is left.
     */
    private const val VIEWER_TIMEOUT_SECS = 20L
  }

  /**
   * Set only by onEngineError; clear does not reset it.
   */
  private val _engineCreationError = MutableLiveData<Throwable>()
  open val engineCreationError: LiveData<Throwable> = _engineCreationError

  /**
   * Serialized so that onNext from joins, leaves and clear may come from different threads; starts
   * as NoChannel.
   */
  internal val _requestedChannel = BehaviorSubject.createDefault<ChannelRequest>(NoChannel).toSerialized()
  private val fuEnabledSubject = BehaviorSubject.createDefault(false)
  private val firstFrameSubject = PublishSubject.create<Unit>()

  /**
   * distinctUntilChanged drops a repeat of the same request; share gives isActive and localUserId
   * one upstream subscription.
   */
  private val requestedChannel =
      _requestedChannel.distinctUntilChanged().share()

  /**
   * replay(1) with refCount hands late subscribers the latest flag while at least one subscriber
   * stays connected.
   */
  open val isActive: Observable<Boolean> =
      requestedChannel.map { it is ChannelRequestedEvent }
          .replay(1)
          .refCount()

  // Whether to pre-empt the first video frames before showing them
  open var withPreemptFrames: Boolean = true

  // Local uid for the requested channel; Int.MIN_VALUE marks "no channel" and is filtered out
  open val localUserId: Observable<Int> =
      requestedChannel.switchMap { requested ->
        when (requested) {
          is NoChannel -> Observable.just(Int.MIN_VALUE)
          is ChannelRequestedEvent -> {
            // Only join events for the requested channel pass; switchMap drops the previous
            // channel's stream when a new request arrives.
            eventsOf<LocalUserJoinedChannelEvent>().toObservable()
                .filter { it.channel == requested.channel }
                .map { it.uid }
          }
        }
      }
          .replay(1)
          .refCount()
          .filter { it != Int.MIN_VALUE }

  /**
   * Reads the streamer's channelName at each subscription; null or empty completes empty, which
   * joinIfNotAlready and leaveIfNot read as being in no channel.
   */
  private val currentChannel = Maybe.create<String> { emitter ->
    val channel = service.streamer.channelName
    if (channel.isNullOrEmpty()) emitter.onComplete() else emitter.onSuccess(channel)
  }

  /**
   * Switches its source each time the FaceUnity flag changes; LATEST keeps only the newest flag
   * under backpressure.
   */
  open val faceEvents: Flowable<FaceDetectionEvent> =
      onFaceUnityEnabled()
          .toFlowable(BackpressureStrategy.LATEST)
          .switchMap { enabled ->
            if (enabled) {
              // With FaceUnity on, detections come from the streamer's own flowable, cast
              // unchecked and converted by FaceDetectionMapper.
              service
                  .streamer
                  .faceUnityFlowable.let { @Suppress("UNCHECKED_CAST") (it as Flowable<FuFaceDetectionEvent>) }
                  .doOnNext { }
                  .map(FaceDetectionMapper)
            } else {
              // With it off, generic face events are used, and an empty event with no faces is
              // emitted if none arrives within 50 ms.
              eventsOf<FaceDetectionEvent>()
                  .withFirstOnTimeout(50L, TimeUnit.MILLISECONDS, FaceDetectionEvent(0, 0, emptyList()))
                  .observeOn(service.streamer.scheduler)
                  .doOnNext { }
            }
          }

  /**
   * Holds the token renewal and expiry subscriptions made after a successful join.
   */
  private var tokenDisposables = CompositeDisposable()
  /**
   * Holds preemptive and broadcaster frame waits so that leaving or clearing cancels them.
   */
  private var waitingForFramesDisposables = CompositeDisposable()

  // Pending first-frame waits, keyed by channel
  private val channelFramesAvailable = mutableMapOf<String, Single<VideoStateChangedEvent>>()

  /**
   * joinChannel waits for the first token from this manager whenever JoinOptions carry no join
   * token.
   */
  open var tokenManager: ChannelTokenManager = NoOpTokenManager

  /**
   * A null channel name gives Unknown before the audience or broadcaster flags are checked.
   */
  private fun VideoStreamer.currentClientRole(): ClientRole {
    return when {
      channelName == null -> ClientRole.Unknown
      isAudience() -> ClientRole.Viewer
      isBroadcaster() -> ClientRole.Broadcaster
      else -> ClientRole.Unknown
    }
  }

  private inline fun <reified T : StreamingEvent> eventsOf(): Flowable<T> {
    return events.ofType(T::class.java)
  }

  open fun audioStateEvents(): Flowable<AudioStateEvent> {
    return events.ofType(AudioStateEvent::class.java)
  }

  /**
   * Emits audio volume indications; they are enabled while subscribed and disabled afterwards.
   *
   * @param updateInterval How often to report the volume
   * @param smoothFactor The audio smoothing factor
   * @param isReportVad Whether to enable VAD (voice activity detection)
   */
  open fun audioVolumeIndications(
      updateInterval: Int,
      smoothFactor: Int,
      isReportVad: Boolean
  ): Flowable<AudioVolumeEvent> {
    // The volume indication is enabled when subscribed, and disabled when the stream is cancelled
    // or ends.
    return Flowable.using(
        {
          service.streamer.enableVolumeIndication(
              updateInterval,
              smoothFactor, isReportVad
          )
        },
        { events.ofType(AudioVolumeEvent::class.java) },
        {
          // if audio indications are no longer required, stop them
          service.streamer.disableVolumeIndication()
        }
    )
  }

  // Clears video state, but not previous errors
  open fun clear() {
    // Disposing the frame waits runs their cancel hooks, which remove their map entries; the map
    // is then emptied of any entries left.
    waitingForFramesDisposables.clear()
    channelFramesAvailable.clear()
    _requestedChannel.onNext(NoChannel)
    tokenManager.clear()
    tokenDisposables.clear()
  }

  /**
   * A PublishSubject, so only current subscribers of onFirstFrameReceived see this frame.
   */
  open fun firstVideoFrameReceived() {
    firstFrameSubject.onNext(Unit)
  }

  /**
   * Asks eventsSource for its events on every access.
   */
  open val events: Flowable<StreamingEvent>
    get() = eventsSource.events()

  /**
   * True when the streamer has a non-empty channel name at subscription time.
   */
  open fun hasChannel(): Single<Boolean> {
    return currentChannel.isEmpty().map { !it }
  }

  @JvmOverloads
  open fun joinAsBroadcaster(
      channel: String,
      uid: Int = UID_STREAMER
  ): Single<JoinChannelEvent> {
    // The default uid 1 makes joinChannel fetch BROADCASTER tokens; any other uid gets VIEWER
    // tokens.
    return joinChannel(
        JoinOptions(
            channel = channel,
            uid = uid
        )
    )
  }

  open fun joinAsViewer(channel: String, waitForVideo: Boolean = false): Single<JoinChannelEvent> {
    return joinChannel(JoinOptions(channel = channel, uid = UID_AUTO)).let {
      if (waitForVideo) {
        // The join event is held back until broadcaster video decodes; a timeout there leaves the
        // channel and fails this Single.
        it.flatMap { joinEvent ->
          waitForBroadcasterVideoDecoding().map { joinEvent }
        }
      } else it
    }
  }

  open fun joinChannel(options: JoinOptions): Single<JoinChannelEvent> {
    val tokenType =
        if (options.uid == UID_STREAMER) TokenType.BROADCASTER
        else TokenType.VIEWER
    // Without a join token, the first token for this channel and type is awaited; if the token
    // stream completes empty, firstOrError fails the join.
    val joinCompleted = if (options.joinToken != null) {
      // Join request provides the join token, so we don't need to wait for tokens to be ready
      Single.just(options)
    } else {
      tokenManager
          .observeTokens(options.channel, tokenType)
          .firstOrError()
          .map { options.withChannelToken(it) }
    }
    // Subscribes to JoinChannelEvent first, publishes the request on subscribe, and calls the
    // streamer only after subscribing; a failed join empties the frame wait map.
    return joinCompleted
        .flatMap { joinOptions ->
          events
              .ofType(JoinChannelEvent::class.java)
              .firstOrError()
              .doOnSubscribe { _requestedChannel.onNext(joinOptions.asJoinRequestedEvent()) }
              .doOnError { channelFramesAvailable.clear() }
              .doAfterSubscribe {
                service.streamer.joinChannel(joinOptions)
              }
        }
        .doOnSuccess { joinEvent ->
          val tokenChannel = joinEvent.channel
          // Later active tokens renew the streamer's token on the main thread; skip(1) drops the
          // token already used to join.
          tokenDisposables.add(
              tokenManager.observeTokens(tokenChannel, tokenType)
                  .skip(1) // The first token was already used to join
                  .doOnSubscribe { Log.v(TAG, "Observing $tokenType tokens for $tokenChannel") }
                  .ofType(ActiveChannelToken::class.java)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(
                      { service.streamer.renewToken(it.token) },
                      { error -> Log.e(TAG, "Error observing channel tokens", error) }
                  )
          )

          // Each will-expire warning removes the expiring token for the joined channel and token
          // type from the manager.
          tokenDisposables.add(
              events
              .ofType(TokenWillExpireEvent::class.java)
              .observeOn(AndroidSchedulers.mainThread())
              .doOnNext { Log.v(TAG, "Token will expire for $tokenChannel") }
              .subscribe { tokenManager.removeToken(tokenChannel, tokenType, it.token) })
        }
  }

  open fun leaveChannel(channel: String): Single<LeaveChannelEvent> {
    return Completable.fromAction {
      // check throws inside fromAction, so a mismatched channel gives a failed Single and the
      // streamer is never told to leave.
      check(service.streamer.channelName == channel) { "Not in channel $channel" }
    }.andThen(leaveCurrentChannel())
  }

  open fun leaveCurrentChannel(): Single<LeaveChannelEvent> {
    // On subscribe it resets the request and cancels the frame waits and token subscriptions, then
    // leaves once subscribed to LeaveChannelEvent.
    return events.ofType(LeaveChannelEvent::class.java)
        .firstOrError()
        .doOnSubscribe {
          _requestedChannel.onNext(NoChannel)
          channelFramesAvailable.clear()
          waitingForFramesDisposables.clear()
          tokenDisposables.clear()
        }
        .doAfterSubscribe {
          // Leave once we're already subscribed
          service.streamer.leave()
        }
  }

  open fun onAlternateBroadcasterLeft(): Flowable<UserOfflineEvent> {
    // Offline events for every uid except 1.
    return eventsOf<UserOfflineEvent>().filter { it.uid != UID_STREAMER }
  }

  open fun onAlternateVideoAvailable(): Observable<Int> {
    // Emits the uid of each non-streamer that starts decoding; consecutive repeats of one uid are
    // dropped, so uids 5, 5, 7, 5 emit 5, 7, 5.
    return videoStateEvents()
        .filter { it.state === VideoStateChangedEvent.State.DECODING }
        .filter { it.uid != UID_STREAMER }
        .distinctUntilChanged { a, b -> a.uid == b.uid }
        .filter { it.uid != UID_STREAMER }
        .map { it.uid }
        .toObservable()
  }

  open fun onBroadcasterLeft(): Flowable<UserOfflineEvent> {
    return onUserLeft(UID_STREAMER)
  }

  open fun onClientRoleChanged(): Flowable<ClientRoleEvent> {
    // Computed at subscription, giving a first event from Unknown to the streamer's current role
    // before the real role events.
    val currentRole = Flowable.fromCallable {
      ClientRoleEvent(ClientRole.Unknown, service.streamer.currentClientRole())
    }
    return currentRole.concatWith(eventsOf<ClientRoleEvent>())
  }

  open fun onConnectionStateChanged(): Flowable<ConnectionStateChangedEvent> {
    return events.ofType(ConnectionStateChangedEvent::class.java)
  }

  open fun onEngineError(error: Throwable) {
    _engineCreationError.value = error
  }

  fun onFaceUnityEnabled(): Observable<Boolean> {
    // Starts with false and emits only when the flag changes.
    return fuEnabledSubject.distinctUntilChanged()
  }

  open fun onFirstFrameReceived(): Observable<Unit> {
    return firstFrameSubject.hide()
  }

  open fun onJoinChannel(): Flowable<JoinChannelEvent> = events.ofType(JoinChannelEvent::class.java)

  open fun onJoinChannelRequest(): Flowable<ChannelRequest> {
    // The BehaviorSubject replays the current request, NoChannel included, to each new subscriber.
    return _requestedChannel.distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST)
  }

  open fun onLeaveChannel(): Flowable<LeaveChannelEvent> = events.ofType(LeaveChannelEvent::class.java)

  open fun onReconnected(): Flowable<RejoinChannelEvent> = events.ofType(RejoinChannelEvent::class.java)

  open fun onUserLeft(uid: Int): Flowable<UserOfflineEvent> {
    return events.ofType(UserOfflineEvent::class.java).filter { it.uid == uid }
  }

  // Starts waiting for the streamer's first frames as soon as the given channel is requested
  internal fun preemptVideoFrames(channel: String) {
    // Reuses a pending wait for this channel; a new one waits until this channel is requested,
    // then preloads it and waits for uid 1 to decode. waitForVideoDecoding caches its result, so
    // waitForBroadcasterVideoDecoding shares this wait.
    val preemptWaitForStreamerFrames = channelFramesAvailable.getOrPut(channel) {
      onJoinChannelRequest()
          .filter { it is ChannelRequestedEvent && it.channel == channel }
          .firstOrError()
          .flatMap {
            service.streamer.preloadChannel(channel, UID_STREAMER)
            waitForVideoDecoding(UID_STREAMER)
          }
    }
    // Disposing the composite cancels the subscription and runs the cancel hook, which removes the
    // map entry for this channel.
    waitingForFramesDisposables.addAll(
        preemptWaitForStreamerFrames
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { event ->
                  if (isDebugging) {
                    Log.v(TAG, "Received preemptive frame after join: $event")
                  }
                },
                { e ->
                  channelFramesAvailable.remove(channel)
                  if (isDebugging) {
                    Log.w(TAG, "Error in preemptive frames on $channel", e)
                  }
                }
            ),
        CancellableDisposable {
          channelFramesAvailable.remove(channel)
          if (isDebugging) {
            Log.v(TAG, "Canceling preemptVideoFrames($channel); new map=${channelFramesAvailable.keys}")
          }
        }
    )
  }

  /**
   * Below 3 fps the track starts at 10 fps and switches to the requested options after 1 s; for
   * example, fps 1 runs at 10 fps, then at 1 fps. The never-ending Completable keeps the track
   * until disposal, and doFinally then restarts the preview.
   */
  open fun publishImageTrack(options: ImageOptions): Completable {
    val imageTrackOptions = options.toImageTrackOptions()
    val slowStart = Completable.fromCallable {
      val slowedFpsOptions = ImageTrackOptions(imageTrackOptions.imageUrl, 10)
      service.streamer.enableImageTrack(slowedFpsOptions)
    }
        .delay(1, TimeUnit.SECONDS)
    val imageTrack = Completable.never()
        .doOnSubscribe { service.streamer.enableImageTrack(imageTrackOptions) }
    val stream = if (options.fps < 3) slowStart.andThen(imageTrack) else imageTrack
    return stream.doFinally { service.streamer.startPreview() }
  }

  open fun sendCustomReportMessage(
      reportId: String,
      category: String,
      event: String = "",
      label: String = "",
      value: Int = 0
  ) {
    service.streamer.sendCustomReport(reportId, category, event, label, value)
  }

  open fun setFaceUnityEnabled(enabled: Boolean, touchUp: Boolean = true) {
    service.streamer.setFaceUnityEnabled(enabled, touchUp)
    // The streamer is updated before the flag, which then switches the source of faceEvents.
    fuEnabledSubject.onNext(enabled)
  }

  open fun setTouchupEnabled(enabled: Boolean = true) {
    if (enabled) {
      service.streamer.addFilter(TouchUpFilters.create())
    } else {
      // Removal goes by this filter name.
      service.streamer.removeFilter("touch-ups")
    }
  }

  open fun videoStateEvents(): Flowable<VideoStateChangedEvent> {
    return events.ofType(VideoStateChangedEvent::class.java)
  }

  open fun waitForBroadcasterVideoDecoding(): Single<VideoStateChangedEvent> {
    // Reuses the cached wait for the current channel. With no channel, flatMapSingle fails with
    // NoSuchElementException and goes to the error branch. A timeout leaves the channel and then
    // re-emits the TimeoutException; any other error cancels every frame wait. The subscription is
    // stored so that a leave cancels it.
    return currentChannel.flatMapSingle { channel ->
      channelFramesAvailable.getOrPut(channel) {
        waitForVideoDecoding(fromUid = UID_STREAMER)
      }
    }.onErrorResumeNext { error: Throwable ->
      when (error) {
        is TimeoutException -> leaveCurrentChannel().flatMap {
          Single.error<VideoStateChangedEvent>(error)
        }
        else -> {
          waitingForFramesDisposables.clear()
          Single.error(error)
        }
      }
    }.doOnSubscribe {
      // Store this subscription so it is cancelled when leaving the channel
      waitingForFramesDisposables.add(it)
    }
  }

  // Emits the first sign of decoded video from the given uid, whichever event type arrives first
  open fun waitForVideoDecoding(fromUid: Int): Single<VideoStateChangedEvent> {
    // The first matching event within 20 s wins. Stats and decoded events become DECODING events
    // with reason INTERNAL and elapsed taken from the delay or elapsed. cache() lets every
    // subscriber share one run and its result.
    return Flowable.merge(
        events.ofType(VideoDecodedEvent::class.java).filter { it.uid == fromUid },
        events.ofType(VideoStateChangedEvent::class.java).filter { it.uid == fromUid && it.state == VideoStateChangedEvent.State.DECODING },
        events.ofType(StreamerStatsEvent::class.java).filter { it.data.uid == fromUid },
        events.ofType(GuestStreamerStatsEvent::class.java).filter { it.data.uid == fromUid }
    ).timeout(VIEWER_TIMEOUT_SECS, TimeUnit.SECONDS)
        .map { e ->
          when (e) {
            is StreamerStatsEvent -> run {
              val video =
                  VideoStateChangedEvent(
                      uid = e.data.uid,
                      state = VideoStateChangedEvent.State.DECODING,
                      reason = VideoStateChangedEvent.Reason.INTERNAL,
                      elapsed = e.data.delay
                  )
              if (isDebugging) {
                Log.v(TAG, "Received remote video stats (streamer) first: $video")
              }
              video
            }

            is GuestStreamerStatsEvent -> run {
              val video =
                  VideoStateChangedEvent(
                      uid = e.data.uid,
                      state = VideoStateChangedEvent.State.DECODING,
                      reason = VideoStateChangedEvent.Reason.INTERNAL,
                      elapsed = e.data.delay
                  )
              if (isDebugging) {
                Log.v(TAG, "Received remote video stats (other) first: $video")
              }
              video
            }

            is VideoDecodedEvent -> run {
              val video =
                  VideoStateChangedEvent(
                      uid = e.uid,
                      state = VideoStateChangedEvent.State.DECODING,
                      reason = VideoStateChangedEvent.Reason.INTERNAL,
                      elapsed = e.elapsed
                  )

              if (isDebugging) {
                Log.v(TAG, "Received first video frame decoded: $video")
              }
              video
            }

            is VideoStateChangedEvent -> run {
              if (isDebugging) {
                Log.v(TAG, "Received video state: $e")
              }
              e
            }

            else -> throw IllegalStateException("Received an unknown event type $e")
          }
        }.firstOrError()
        .cache()
  }

  /** Leaves any other channel, then joins the given channel unless already joined. */
  @JvmOverloads
  open fun joinIfNeeded(channel: String, asBroadcaster: Boolean = false): Maybe<JoinChannelEvent> {
    // Uid 1 for a broadcaster, 0 otherwise; any other channel is left first and its leave event
    // discarded.
    val broadcasterUid = if (asBroadcaster) UID_STREAMER else UID_AUTO
    return leaveIfNot(channel).ignoreElement().andThen(joinIfNotAlready(channel, broadcasterUid))
  }

  private fun joinIfNotAlready(channel: String, uid: Int): Maybe<JoinChannelEvent> {
    // When already in a channel, this builds a join event from that channel and the local uid,
    // falling back to the given uid after 1 s; only when in no channel does it really join.
    return currentChannel
        .doOnSuccess { Log.v(TAG, "Already in channel $it, requested $channel") }
        .flatMap { _currentChannel ->
          localUserId.firstElement()
              .map { JoinChannelEvent(_currentChannel, it) }
              .timeout(1, TimeUnit.SECONDS)
              .onErrorReturn { JoinChannelEvent(_currentChannel, uid) }
        }
        .switchIfEmpty(joinChannel(JoinOptions(channel = channel, uid = uid)).toMaybe())
        .doOnSuccess { Log.v(TAG, "Joined: $it") }
  }

  private fun leaveIfNot(channel: String): Maybe<LeaveChannelEvent> {
    // Empty when in no channel or already in the target channel; otherwise it leaves the current
    // channel.
    return currentChannel
        .filter { it != channel }
        .flatMap {
          leaveCurrentChannel().toMaybe()
        }
  }
}
