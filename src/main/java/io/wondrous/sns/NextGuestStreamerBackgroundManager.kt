/*
 * Background-streaming setup for a guest in a next-game broadcast. It gives a guest notification
 * but supplies empty heartbeat and timeout streams and a no-op timeout broadcast, so it sends no
 * heartbeats of its own.
 */
package io.wondrous.sns

import android.app.Notification
import android.content.Context

import io.wondrous.sns.broadcast.LiveBroadcastNotification
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.SnsUserDetails

import io.reactivex.Observable

class NextGuestStreamerBackgroundManager(
    context: Context,
    imageLoader: SnsImageLoader,
    configRepository: ConfigRepository,
    appSpecifics: SnsAppSpecifics,
    guestUserDetails: SnsUserDetails
) : AbsStreamerBackgroundManager(context, configRepository, guestUserDetails, imageLoader) {

    /**
     * Built only on first access and then reused for every later read.
     */
    override val notification: Notification by lazy {
        LiveBroadcastNotification
            .buildGuestNotification(context, appSpecifics)
            .build()
    }

    override val timeout: Observable<Long> = Observable.empty()
    override val sendHeartBeat: Observable<Boolean> = Observable.empty()

    override fun sendTimeoutBroadcast() = Unit
}
