/*
 * Subscribe button animation toggles and cooldowns in milliseconds, defaulting to off and zero.
 */
package sns.live.subs.data

data class SubscribeButtonAnimationConfig(
    val inStreamEnabled: Boolean = false,
    val inStreamCooldownMs: Long = 0,
    val battlesCooldownEnabled: Boolean = false,
    val battlesCooldownCooldownMs: Long = 0,
)
