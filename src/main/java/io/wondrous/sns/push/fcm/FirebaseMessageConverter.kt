/*
 * Maps an FCM RemoteMessage to the router's SnsPushMessage and needs no dependencies of its own.
 */
package io.wondrous.sns.push.fcm

import com.google.firebase.messaging.RemoteMessage
import io.wondrous.sns.push.router.SnsPushMessage
import io.wondrous.sns.push.router.SnsPushMessageConverter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseMessageConverter @Inject constructor(

) : SnsPushMessageConverter<RemoteMessage> {

    /**
     * Only the key-value data payload is carried over; notification fields and other message
     * metadata are dropped.
     */
    override fun convertMessage(message: RemoteMessage): SnsPushMessage {
        return SnsPushMessage(message.data)
    }
}
