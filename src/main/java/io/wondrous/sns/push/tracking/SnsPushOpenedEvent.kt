package io.wondrous.sns.push.tracking

/**
 * A push event signalling that a push notification was opened
 */
data class SnsPushOpenedEvent(
    override val pushType: String,
    val pushName: String?,
    val metadata: String?
) : SnsPushEvent() {
    override val eventName: String get() = "Push Notification Opened"
    /**
     * Derived from the class name, so renaming the class changes the logged symbol.
     */
    override val symbol: String get() = SnsPushOpenedEvent::class.java.simpleName
}
