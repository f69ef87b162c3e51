/*
 * Drives the For You preview: it keeps a list of feed videos with a current index, exposes config
 * streams and wraps the streaming service's join and leave calls. initServiceProvider must run
 * before bindService or unbindService, because the provider is lateinit. configureService watches
 * the preemptive-video flag, reconfigures the bound streamer on each emission and forwards
 * broadcaster-left events into hasBroadcasterLeftSubject. Consumers read those events through
 * hasBroadcasterLeftResult, which delivers them on the io scheduler.
 */
package io.wondrous.sns.livepreview.foryou

import com.meetme.broadcast.VideoStreamer
import com.meetme.broadcast.event.UserOfflineEvent
import com.meetme.broadcast.event.VideoStateChangedEvent
import com.meetme.util.androidx.lifecycle.LiveDataUtils

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.broadcast.service.StreamingServiceHolder
import io.wondrous.sns.broadcast.service.StreamingServiceProvider
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import io.wondrous.sns.fragment.SnsFragment

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Maybe
import io.reactivex.disposables.SerialDisposable

class ForYouPreviewViewModel @Inject constructor(
    private val configRepository: ConfigRepository,
    private val serviceProviderFactory: StreamingServiceProviderFactory,
    val videoRepository: VideoRepository
) : RxViewModel() {

    /**
     * Reading this before initServiceProvider throws UninitializedPropertyAccessException.
     */
    lateinit var serviceProvider: StreamingServiceProvider

    var videoListIndex = 0
        private set

    internal val hasBroadcasterLeftSubject = PublishSubject.create<UserOfflineEvent>()
    /**
     * Setting a new subscription disposes the previous one. Because it is registered with
     * addDisposable, it is cleared together with the view model.
     */
    private val broadcasterLeftDisposable = SerialDisposable().also { addDisposable(it) }
    private val streamQuality = "120P"

    var videoList: MutableList<UserVideoFeedItem> = ArrayList()
    var hasBroadcasterLeftResult = hasBroadcasterLeftSubject
        .observeOn(Schedulers.io())

    /**
     * share lets all subscribers use one upstream config subscription while any of them is active.
     */
    private val videoConfig = configRepository.videoConfig
            .subscribeOn(Schedulers.io())
            .share()

    private val _isPreemptiveVideoEnabled = videoConfig
        .map { it.isPreemptiveVideoEnabled }
        .distinctUntilChanged()
    private val isPreemptiveVideoEnabled = LiveDataUtils.toLiveData(_isPreemptiveVideoEnabled)

    /**
     * replay(1) with refCount hands late subscribers the latest config and disconnects upstream
     * once no subscribers remain.
     */
    val forYouPreviewConfigObservable = configRepository.liveConfig
        .map { it.forYouConfig }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    fun bindService(holder: StreamingServiceHolder) {
        // The start-then-bind order here is undone in reverse order, unbind then stop, by
        // unbindService.
        serviceProvider
                .start()
                .bind(holder)
    }

    fun initServiceProvider(fragment: SnsFragment) {
        serviceProvider = serviceProviderFactory.create(fragment.requireActivity())
    }

    fun unbindService(holder: StreamingServiceHolder) {
        serviceProvider
                .unbind()
                .stop()
    }

    fun loadBroadcastObservable(serviceHolder: StreamingServiceHolder, broadcastId: String): Maybe<VideoStateChangedEvent> {
        // When no service is bound, the result completes empty without joining.
        val viewModel = serviceHolder.service?.viewModel ?: return Maybe.empty()
        return viewModel.joinIfNeeded(broadcastId, false)
            .flatMap {
                // After the join, this waits for the broadcaster's video to decode and fails with
                // a TimeoutException after 10 seconds.
                viewModel.waitForBroadcasterVideoDecoding()
                    .timeout(10, TimeUnit.SECONDS)
                    .toMaybe()
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun leaveBroadcastObservable(serviceHolder: StreamingServiceHolder, broadcastId: String): Completable {
        // Leave errors are swallowed, and with no bound service the result completes immediately.
        return serviceHolder.service?.viewModel
            ?.leaveChannel(broadcastId)
            ?.ignoreElement()
            ?.onErrorComplete()
            ?.observeOn(AndroidSchedulers.mainThread()) ?: Completable.complete()
    }

    internal fun configureStreamerAudio(streamer: VideoStreamer, isAudioEnabled: Boolean) {
        if (isAudioEnabled) streamer.resumeAudio() else streamer.disableAudioEngine()
    }

    internal fun configureBroadcastParams(streamer: VideoStreamer) {
        // Always applies the fixed streamQuality value.
        streamer.setBroadcastParams(false, streamQuality, true)
    }

    fun configureService(serviceHolder: StreamingServiceHolder, isAudioEnabled: Boolean) {
        // The emitted flag value is not read. Each emission reconfigures the bound streamer and
        // replaces the broadcaster-left subscription.
        isPreemptiveVideoEnabled.observe(serviceHolder) {
            // If the service is not bound when the flag emits, that emission is ignored.
            serviceHolder.service?.let { service ->
                configureStreamerAudio(service.streamer, isAudioEnabled)
                configureBroadcastParams(service.streamer)
                broadcasterLeftDisposable.set(
                    service.viewModel.onBroadcasterLeft()
                        .subscribe { hasBroadcasterLeftSubject.onNext(it) }
                )
            }
        }
    }

    /**
     * The same list instance is cleared and refilled, so anyone holding videoList sees the new
     * contents.
     */
    fun resetVideoList(newVideoList: List<UserVideoFeedItem>) {
        videoListIndex = 0
        videoList.clear()
        videoList.addAll(newVideoList)
    }

    fun setVideoListIndexByBroadcastId(broadcastId: String) {
        // An unknown broadcast id falls back to index 0.
        videoListIndex = videoList.indexOfFirst { it.video.objectId == broadcastId }
            .takeIf { it != -1 } ?: 0
    }

    /**
     * Throws IndexOutOfBoundsException when videoList is empty.
     */
    val currentVideoItem get() = videoList[videoListIndex]

    /**
     * Builds a new list on each call, and items whose objectId is null keep a null entry.
     */
    fun getBroadcastIdList(): List<String?> = videoList.mapTo(ArrayList(10)) { item -> item.video.objectId }

    companion object {
        private val TAG = ForYouPreviewViewModel::class.simpleName
        private const val DEFAULT_PAGE_SIZE = 40
    }
}
