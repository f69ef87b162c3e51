/*
 * A user's subscription state and settings for one streamer.
 */
package sns.live.subs.data

data class SubscriberStatus(
    val streamerId: String,
    val subscribed: Boolean,
    val settings: SubscriberSettings
)
