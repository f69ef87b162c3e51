/*
 * Turns push tracking events into notifications API calls. Opened events are sent as type "open".
 * Received events are sent as type "received" with the notification channel state attached. The
 * returned Completable does nothing until it is subscribed, and the API call is then subscribed on
 * the IO scheduler. Any other event kind completes at once without a call.
 */
package io.wondrous.sns.push.tmg

import io.wondrous.sns.api.tmg.notifications.TmgNotificationsApi
import io.wondrous.sns.api.tmg.notifications.request.TmgPushOpenEventBody
import io.wondrous.sns.api.tmg.notifications.request.TmgPushReceivedEvent
import io.wondrous.sns.api.tmg.notifications.request.TmgPushReceivedEventBody
import io.wondrous.sns.push.tracking.SnsPushEvent
import io.wondrous.sns.push.tracking.SnsPushEventTracker
import io.wondrous.sns.push.tracking.SnsPushOpenedEvent
import io.wondrous.sns.push.tracking.SnsPushReceivedEvent
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class TmgPushEventTracker @Inject constructor(
    private val api: TmgNotificationsApi
) : SnsPushEventTracker {

    override fun trackPushEvent(event: SnsPushEvent): Completable {
        // The branch is picked by runtime type. For a received event, displayed becomes
        // isDisplayed and each channel field is copied under a channel-prefixed name. A new
        // SnsPushEvent subtype falls to the else branch and is not sent until a case is added
        // here.
        return when (event) {
            is SnsPushOpenedEvent -> api.trackPushEvent(
                pushEventType = "open",
                body = TmgPushOpenEventBody(
                    pushType = event.pushType,
                    metadata = event.metadata
                )
            ).subscribeOn(Schedulers.io())
            is SnsPushReceivedEvent -> api.trackPushEvent(
                pushEventType = "received",
                body = TmgPushReceivedEventBody(
                    pushType = event.pushType,
                    isDisplayed = event.displayed,
                    deviceState = with(event) {
                        TmgPushReceivedEvent(
                            notificationsEnabled = notificationsEnabled,
                            channelId = channelId,
                            channelImportance = importance,
                            channelHasUserSetImportance = hasUserSetImportance,
                            canBypassDnd = canBypassDnd,
                            canShowBadge = canShowBadge,
                            channelHasUserSetSound = hasUserSetSound
                        )
                    },
                    metadata = event.metadata
                )
            ).subscribeOn(Schedulers.io())
            else -> Completable.complete()
        }
    }
}
