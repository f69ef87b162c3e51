/*
 * Holds a subscription's duration as a Long, with no unit stated.
 */
package sns.live.subs.data

data class SnsSubscription(
    val duration: Long
)
