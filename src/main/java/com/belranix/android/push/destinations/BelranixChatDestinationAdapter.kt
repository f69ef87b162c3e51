/*
 * Maps two destination strings to chat destinations. CHAT_CONVERSATION_DESTINATION gives a
 * conversation destination that shares the injected UserIdResolver, CHAT_INBOX_DESTINATION gives
 * an inbox destination, and any other string gives null.
 */
package com.belranix.android.push.destinations

import com.belranix.android.profile.UserIdResolver

import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushDestinationAdapter

import javax.inject.Inject

/**
 * Returns the chat conversation or chat inbox destination when the destination value matches,
 * otherwise null.
 */
class BelranixChatDestinationAdapter
@Inject constructor(
        private val userIdResolver: UserIdResolver
) : SnsPushDestinationAdapter {

    override fun createDestination(destination: String): SnsPushDestination? {
        return if (destination == BelranixPushDestinations.CHAT_CONVERSATION_DESTINATION) {
            // Each call creates a new destination and hands it the resolver it needs to convert
            // the far user id.
            BelranixChatConversationPushDestination(userIdResolver)
        } else {
            if (destination == BelranixPushDestinations.CHAT_INBOX_DESTINATION) {
                BelranixChatInboxPushDestination()
            } else {
                null
            }
        }
    }
}
