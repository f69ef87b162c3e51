/*
 * Chains several decorators into one, where each decorator receives the builder returned by the
 * one before it, in collection order, and the last result is returned.
 */
package io.wondrous.sns.push.notification

import io.wondrous.sns.push.router.SnsPushMessage
import androidx.core.app.NotificationCompat

class CompositeNotificationDecorators(
    private val decorators: Collection<SnsNotificationDecorator>
) : SnsNotificationDecorator {

    constructor(vararg decorators: SnsNotificationDecorator) : this(decorators.toList())

    /**
     * With no decorators, the input builder is returned unchanged.
     */
    override fun decorate(
        message: SnsPushMessage,
        notification: NotificationCompat.Builder
    ): NotificationCompat.Builder = decorators.fold(notification) { result, decorator ->
        decorator.decorate(message, result)
    }
}
