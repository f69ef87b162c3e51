/*
 * Holds settings for when a prompt may show, with defaults that keep it disabled.
 */
package sns.live.subs.data

data class StreamPromptConfig(
    val enabled: Boolean = false,
    val probabilityOfShowingOnGift: Int = 100,
    val probabilityOfShowingOnLongWatch: Int = 100,
    val longWatchDuration: Int = 120,
    val perUserRateLimitIntervalSec: Int = 24 * 3600,
    val perUserRateLimit: Int = 20,
    val perStreamRateLimitIntervalSec: Int = 24 * 3600,
    val perStreamRateLimit: Int = 1,
    val likesChanceTrigger: Int = 0,
    val likesCountTrigger: Int = 20
)
