/*
 * Turns screen events, pushed into subjects by the on* methods, into filtered streams that the
 * screen observes to pick its next dialog or step. A start request passes the app gate, then the
 * camera check, then the metered-network alert check, and ends in a photo-message config lookup. A
 * separate permissions check fetches broadcast permissions once and shares them with the cooldown,
 * content-guideline, FaceUnity and guideline-URL streams. The subjects keep no history, so events
 * sent while a stream is unobserved are lost.
 */
package io.wondrous.sns.broadcast

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.feed2.ConnectionAlertNagPreference
import io.wondrous.sns.feed2.FaceUnityLoadingUseCase
import io.wondrous.sns.util.SnsCameras
import io.wondrous.sns.util.SnsNetworks
import io.wondrous.sns.util.SnsClock
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class StartBroadcastViewModel @Inject constructor(
        appSpecifics: SnsAppSpecifics,
        snsCameras: SnsCameras,
        connectionAlertPreference: ConnectionAlertNagPreference,
        networks: SnsNetworks,
        clock: SnsClock,
        videoRepository: VideoRepository,
        configRepository: ConfigRepository,
        faceUnityLoadingUseCase: FaceUnityLoadingUseCase

) : ViewModel() {

    private val requestStartBroadcast = PublishSubject.create<Unit>()
    private val connectionAlertDismissed = PublishSubject.create<Unit>()

    // Emits only when a broadcast can be started
    private val canStartBroadcast = requestStartBroadcast
            .mergeWith(connectionAlertDismissed.switchMap {
                // Records the acceptance as a side effect, then emits one Unit, so a dismissal
                // re-enters the same gates as a fresh start request.
                connectionAlertPreference.onNagAccepted()
                Observable.just(Unit)
            })
            .filter { appSpecifics.canStartBroadcast() }


    /**
     * Not shared, so each observer of the streams below runs its own camera check per request.
     */
    private val hasCamera = canStartBroadcast
            .map { snsCameras.hasCamera() }

    val showHasNoCamera = hasCamera
            .filter { !it }

    /**
     * True only when the alert is eligible and the network is metered; true and false split
     * between the next two streams, so a request with a camera reaches exactly one of them.
     */
    private val broadcasterConnectionAlert = hasCamera
            .filter { it }
            .map { connectionAlertPreference.isEligibleToShow() && networks.isConnectedToMeteredNetwork }

    val showBroadcasterConnectionAlert = broadcasterConnectionAlert
            .filter { it }

    // When no connection alert is needed, emits whether the streamer can send photo messages
    val showPermissionsForBroadcast = broadcasterConnectionAlert
            .filter { !it }
            .switchMapSingle {
                // Takes only the first config item, and a config error becomes false; a newer
                // request cancels a lookup still pending.
                configRepository.liveConfig
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map {it.streamerCanSendPhotoMessages }
                        .onErrorReturnItem(false)
                        .firstOrError()
            }

    private val checkStreamingPermissions = PublishSubject.create<Unit>()

    // Emits only when user broadcast permissions are able to be fetched
    private val userBroadcastPermissions = checkStreamingPermissions
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .switchMap {
                // throttleFirst drops checks within 500 ms of an accepted one: calls at 0, 200 and
                // 600 ms fetch at 0 and 600. Failed fetches emit nothing but keep the stream
                // alive; replay(1).refCount() shares one fetch among all subscribers and hands
                // late ones the last permissions.
                videoRepository.getUserBroadcastPermissions(appSpecifics.getAppDefinition()!!.appName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .toResult()
                    .success()
            }
            .replay(1).refCount()

    private val streamingCooldownCheck = configRepository
            .liveConfig
            .map { it.streamingCooldownCheckEnabled }

    /**
     * Seconds left before streaming is allowed: a permitted time of 1000 s with the clock at
     * 995,500 ms gives 1000 - 995 = 5.
     */
    private val startCooldown = userBroadcastPermissions
            .map { (it.canStreamTimestampInSeconds - TimeUnit.MILLISECONDS.toSeconds(clock.currentTime())) }

    // Emits the remaining cooldown in seconds while it has not yet passed
    val showCooldownDialog = startCooldown
            .filter { it > 0 }

    // Pairs the permissions with whether the streaming cooldown check is enabled
    private val contentGuideline = userBroadcastPermissions
            .withLatestFrom(streamingCooldownCheck)
                    { first, second -> Pair(first, second) }
            .replay(1).refCount()

    /**
     * withLatestFrom drops permissions that arrive before the config stream's first item, so this
     * pair may never emit for an early check.
     */
    val showContentGuideline = contentGuideline
            .filter { it.second }
            .map { it.first }

    // When the check is disabled, emits the first FaceUnity load result if it failed or is still in progress
    val showPrepareStartPage = contentGuideline
            .filter { !it.second }
            .switchMap { faceUnityLoadingUseCase.faceUnityLoadResult().take(1) }
            .filter { it.isFailure || !it.data.isComplete }

    // When the check is disabled, allows streaming once FaceUnity has loaded
    val streamingAllowed = contentGuideline
            .filter { !it.second }
            .switchMap { faceUnityLoadingUseCase.faceUnityLoadResult() }
            .filter { it.isSuccess && it.data.isComplete }
            .map { true }


    private val showGuideline = PublishSubject.create<Unit>()

    /**
     * Taps before any permissions have been fetched are dropped.
     */
    val showGuidelineUrl = showGuideline
            .withLatestFrom(userBroadcastPermissions) { _, u -> u.guidelinesUrl }

    fun onShowGuideline() {
        showGuideline.onNext(Unit)
    }

    fun onRequestStartBroadcast() {
        requestStartBroadcast.onNext(Unit)
    }

    fun onConnectionAlertDismissed() {
        connectionAlertDismissed.onNext(Unit)
    }

    /**
     * Each call may start a fetch, subject to the 500 ms throttle.
     */
    fun onCheckStreamingPermissions() {
        checkStreamingPermissions.onNext(Unit)
    }
}
