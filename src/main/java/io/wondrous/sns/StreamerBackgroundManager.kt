/*
 * Manages a live broadcast while the streamer's app is in the background. It keeps a heartbeat
 * loop running for the broadcast and starts a pause timer from the live config. It logs pause
 * start and end events, timing them with the injected clock. When the timer fires, the
 * stop-broadcast message is sent. Each heartbeat run and each timer restarts when its config
 * observable emits again. The shared startTime links the timer's start to the end event logged on
 * return to the foreground.
 */
package io.wondrous.sns

import android.app.Notification
import android.content.Context
import android.util.Log

import com.meetme.broadcast.BroadcastVideoReceiver
import com.meetme.broadcast.VideoStreamer

import io.wondrous.sns.broadcast.LiveBroadcastNotification
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.events.BroadcastPauseEndedEvent
import io.wondrous.sns.events.BroadcastPauseStartedEvent
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.logger.SnsLogger

import io.wondrous.sns.util.SnsClock
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class StreamerBackgroundManager(
        context: Context,
        imageLoader: SnsImageLoader,
        configRepository: ConfigRepository,
        private val appSpecifics: SnsAppSpecifics,
        private val videoRepository: VideoRepository,
        private val streamDetails: StreamDetails,
        private val logger: SnsLogger,
        private val clock: SnsClock
) : AbsStreamerBackgroundManager(context, configRepository, streamDetails.userDetails, imageLoader) {

    companion object {

        private const val TAG = "BackgroundManager"
    }

    /**
     * Set when timeout is subscribed. Both the timer's end event and onEnteredForeground subtract
     * it from the current clock time to get the pause duration.
     */
    private var startTime: Long = 0

    /**
     * switchMap drops the running heartbeat loop whenever a new heartbeat config arrives and
     * starts one with the new increment and rate.
     */
    override val sendHeartBeat: Observable<Boolean> = getHeartBeatConfig()
            .switchMap { config ->
                videoRepository.sendHeartbeat(streamDetails.broadcastId, config.incrementInSeconds)
                        // Repeats the heartbeat, delayed by the configured rate
                        .repeatWhen { it.delay(config.rateInMilliseconds, TimeUnit.MILLISECONDS) }
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext { it: Throwable ->
                            if (appSpecifics.isDebugging) {
                                Log.w(TAG, "Heartbeat: Unable to send streamer heartbeat")
                            }
                            logger.trackException(it)
                            Observable.empty()
                        }
            }

    /**
     * The notification is built once, on first access, and the same instance is returned on every
     * later read.
     */
    private val notificationLazy by lazy {
        LiveBroadcastNotification.buildStreamerNotification(context, appSpecifics).build()
    }

    override val notification: Notification
        get() = notificationLazy

    /**
     * Emits once after the configured pause duration in milliseconds, for example 60000 gives a
     * single tick after one minute. A new config emission restarts the timer through switchMap.
     */
    override val timeout: Observable<Long> = getLiveConfig()
            .map { it.backgroundPausedConfig.pauseDuration }
            .switchMap { Observable.timer(it, TimeUnit.MILLISECONDS) }
            .doOnSubscribe {
                startTime = clock.currentTime()
                logger.track(startEvent(streamDetails.broadcastId))
            }
            .doOnNext {
                val duration = (clock.currentTime() - startTime).toInt()
                logger.track(endEvent(streamDetails.broadcastId, duration, didTimeout = true))
            }

    private fun endEvent(broadcastId: String, duration: Int, didTimeout: Boolean): SnsLoggedEvent = BroadcastPauseEndedEvent(broadcastId, duration, didTimeout)

    private fun startEvent(broadcastId: String): SnsLoggedEvent = BroadcastPauseStartedEvent(broadcastId)

    /**
     * Logs the end of the pause with didTimeout false. The duration runs from the moment timeout
     * was subscribed until now.
     */
    override fun onEnteredForeground(streamer: VideoStreamer) {
        super.onEnteredForeground(streamer)
        val duration = (clock.currentTime() - startTime).toInt()
        logger.track(endEvent(streamDetails.broadcastId, duration, didTimeout = false))
    }

    /**
     * The broadcastId is used as the channel name, so the receiver stops this specific broadcast.
     */
    override fun sendTimeoutBroadcast() {
        val intent = BroadcastVideoReceiver.createMessageIntent(BroadcastVideoReceiver.MESSAGE_STOP_BROADCAST)
                .putExtra("com.meetme.broadcast.BroadcastVideoReceiver.CHANNEL_NAME", streamDetails.broadcastId)
                .putExtra("com.meetme.broadcast.BroadcastVideoReceiver.IS_BROADCASTING", true)
        appContext.sendBroadcast(intent)
    }
}
