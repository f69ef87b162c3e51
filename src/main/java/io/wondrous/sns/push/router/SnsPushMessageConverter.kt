package io.wondrous.sns.push.router

/**
 * Turns a push service's message into a [SnsPushMessage].
 */
interface SnsPushMessageConverter<T> {
    fun convertMessage(message: T): SnsPushMessage
}
