package io.wondrous.sns

import android.app.Notification
import android.content.Context

import io.wondrous.sns.broadcast.LiveBroadcastNotification
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.SnsUserDetails

import unnamed.ou8

class NextGuestStreamerBackgroundManager(
    context: Context,
    imageLoader: SnsImageLoader,
    configRepository: ConfigRepository,
    appSpecifics: SnsAppSpecifics,
    guestUserDetails: SnsUserDetails
) : AbsStreamerBackgroundManager(context, configRepository, guestUserDetails, imageLoader) {

    /**
     * Built on first access and then reused.
     */
    override val notification: Notification by lazy {
        LiveBroadcastNotification
            .buildGuestNotification(context, appSpecifics)
            .c()
    }

    /**
     * Guests here send no heartbeat and have no timeout, so sendTimeoutBroadcast does nothing.
     */
    override val timeout: ou8<Long> = ou8.empty()
    override val sendHeartBeat: ou8<Boolean> = ou8.empty()

    override fun sendTimeoutBroadcast() = Unit
}
