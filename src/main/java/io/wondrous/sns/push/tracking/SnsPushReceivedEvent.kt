/*
 * Data class describing a received push: whether it was shown, whether notifications are enabled,
 * and its channel's settings, each of them nullable, reported under the displayed-event name and
 * symbol.
 */
package io.wondrous.sns.push.tracking

data class SnsPushReceivedEvent(
    override val pushType: String,
    val pushName: String?,
    val displayed: Boolean,
    val notificationsEnabled: Boolean,
    val channelId: String?,
    val importance: Int?,
    val hasUserSetImportance: Boolean?,
    val canBypassDnd: Boolean?,
    val canShowBadge: Boolean?,
    val hasUserSetSound: Boolean?,
    val metadata: String?,
) : SnsPushEvent() {

    override val eventName: String
        get() = "Push Notification Displayed"

    override val symbol: String
        get() = "SnsPushDisplayedEvent"
}
