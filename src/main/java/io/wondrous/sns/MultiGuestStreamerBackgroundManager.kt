/*
 * Keeps a guest's side of a multi-guest broadcast alive while the app is in the background. It
 * builds a guest notification on first use and runs a repeating heartbeat for the guest's user
 * details. It supplies no timeout. The base class gets its user details from streamDetails, and
 * the heartbeat pipeline takes the same details.
 */
package io.wondrous.sns

import android.app.Notification
import android.content.Context

import com.meetme.utils.rxjava.switchIfDefinedOrElseEmpty

import io.wondrous.sns.broadcast.LiveBroadcastNotification
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.VideoRepository

import java.util.concurrent.TimeUnit

import sns.option.toOption

import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class MultiGuestStreamerBackgroundManager(

    context: Context,

    configRepository: ConfigRepository,

    imageLoader: SnsImageLoader,

    private val videoRepository: VideoRepository,

    private val appSpecifics: SnsAppSpecifics,

    private val streamDetails: GuestStreamDetails

) : AbsStreamerBackgroundManager(context, configRepository, streamDetails.userDetails, imageLoader) {

    /**
     * Built only on first access and then reused for every later read.
     */
    override val notification: Notification by lazy {
        LiveBroadcastNotification
            .buildGuestNotification(context, appSpecifics)
            .build()
    }

    /**
     * For each heartbeat config, sends a guest heartbeat with incrementInSeconds. repeatWhen
     * resubscribes after each completion, delayed by rateInMilliseconds, so a rate of 5000 sends
     * roughly one heartbeat every five seconds. The work is subscribed on the io scheduler.
     */
    override val sendHeartBeat: Observable<Boolean> = Observable
        .just(streamDetails.userDetails.toOption())
        .switchIfDefinedOrElseEmpty { userDetails ->
            getHeartBeatConfig().flatMap { config ->
                videoRepository
                    .sendGuestHeartbeat(streamDetails.broadcastId, userDetails.objectId, streamDetails.gameId, config.incrementInSeconds)
                    .repeatWhen { it.delay(config.rateInMilliseconds, TimeUnit.MILLISECONDS) }
                    .toObservable()
                    .subscribeOn(Schedulers.io())
            }
        }

    /**
     * Emits nothing, and sendTimeoutBroadcast does nothing, so this manager raises no timeout of
     * its own.
     */
    override val timeout: Observable<Long> = Observable.empty()

    override fun sendTimeoutBroadcast() = Unit
}
