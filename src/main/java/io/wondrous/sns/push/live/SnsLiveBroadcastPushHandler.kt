/*
 * Turns pushes whose destination is "tmg:live:broadcast" into notifications. The title is a
 * localized string formatted with the broadcaster's first name. The body is the payload's
 * "tmg:message" when present. Otherwise it is one of nine localized bodies picked at random, also
 * formatted with the first name.
 */
package io.wondrous.sns.push.live

import android.content.Context
import io.wondrous.sns.push.SnsPushHandler
import io.wondrous.sns.push.SnsPushHandlerArgs
import io.wondrous.sns.push.notification.SnsNotificationCallback
import io.wondrous.sns.push.router.SnsPushMessage
import io.wondrous.sns.push.router.getTmgDestination
import javax.inject.Inject
import sns.push.live.R

class SnsLiveBroadcastPushHandler @Inject constructor(
    private val context: Context
) : SnsPushHandler {

    private fun messageBody(payload: SnsPushMessage): String {
        // The random body is picked anew for each message, so repeated pushes without a body can
        // read differently.
        return payload.getMessageBody() ?: context.getString(getRandomBody(), payload.getFirstName())
    }

    override fun handlePushMessage(args: SnsPushHandlerArgs, presenter: SnsNotificationCallback): Boolean {
        // This handler matches on the destination rather than the type or application field that
        // the other handlers use.
        if (args.payload.getTmgDestination() != "tmg:live:broadcast") {
            return false
        }

        presenter.decorate(args.payload, args.builder)
                .setContentTitle(context.getString(R.string.sns_push_live_broadcast_title, args.payload.getFirstName()))
                .setContentText(messageBody(args.payload))

        presenter.showNotification(args.payload, args.builder)
        return true
    }

    companion object {
        /**
         * Order does not matter, because entries are only ever picked at random.
         */
        private val BODY_MSGS = intArrayOf(
                R.string.sns_push_live_broadcast_body1,
                R.string.sns_push_live_broadcast_body2,
                R.string.sns_push_live_broadcast_body3,
                R.string.sns_push_live_broadcast_body4,
                R.string.sns_push_live_broadcast_body5,
                R.string.sns_push_live_broadcast_body6,
                R.string.sns_push_live_broadcast_body7,
                R.string.sns_push_live_broadcast_body8,
                R.string.sns_push_live_broadcast_body9
        )

        private fun getRandomBody() = BODY_MSGS.random()

    }
}
