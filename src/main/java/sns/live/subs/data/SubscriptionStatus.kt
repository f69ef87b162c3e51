/*
 * Wraps an optional subscription; a null subscription reports not subscribed.
 */
package sns.live.subs.data

data class SubscriptionStatus(
    val subscription: SubscriptionInfo?
) {

    val subscribed
        get() = subscription?.subscribed ?: false
}
