package io.wondrous.sns.push.notification

import io.wondrous.sns.push.router.SnsPushMessage
import unnamed.gr8

/**
 * Applies decorators in iteration order, each receiving the previous result. With an empty
 * collection the notification is returned unchanged.
 */
class CompositeNotificationDecorators(
    private val decorators: Collection<SnsNotificationDecorator>
) : SnsNotificationDecorator {

    constructor(vararg decorators: SnsNotificationDecorator) : this(decorators.toList())

    override fun decorate(
        message: SnsPushMessage,
        notification: gr8.k
    ): gr8.k = decorators.fold(notification) { result, decorator ->
        decorator.decorate(message, result)
    }
}
