package io.wondrous.sns.api.tmg.realtime

import io.reactivex.Flowable

/**
 * Convenience filter operator to include only events that match the given [application]
 * and [messageType].
 */
fun Flowable<TopicEvent>.eventsOfAppAndType(
    application: String,
    messageType: String
) = filter {
    // Throws rather than skipping when the message is not a JSON object or lacks either key, since
    // a missing key makes get() return null.
    it.message.asJsonObject.run {
        application == get(TopicEvent.APPLICATION).asString &&
            messageType == get(TopicEvent.TYPE).asString
    }
}
