/*
 * Bridges incoming FCM messages into the push router by converting each RemoteMessage and handing
 * the result to the consumer.
 */
package io.wondrous.sns.push.fcm

import com.google.firebase.messaging.RemoteMessage
import io.wondrous.sns.push.router.SnsPushMessageConsumer
import javax.inject.Inject

class FirebaseMessageAdapter @Inject constructor(
        private val converter: FirebaseMessageConverter,
        private val consumer: SnsPushMessageConsumer
) {

    /**
     * Returns the consumer's verdict, true when it handled the message; the service treats false
     * as unhandled and calls onUnhandledMessage.
     */
    fun processMessage(message: RemoteMessage): Boolean {
        return consumer.onMessageReceived(converter.convertMessage(message))
    }
}
