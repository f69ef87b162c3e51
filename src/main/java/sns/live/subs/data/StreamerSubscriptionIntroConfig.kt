/*
 * Holds an enabled flag and a cooldown in milliseconds, which default to off and 0.
 */
package sns.live.subs.data

data class StreamerSubscriptionIntroConfig(
    val enabled: Boolean = false,
    val cooldownMs: Long = 0
)
