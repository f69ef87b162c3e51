/*
 * Pairs an enabled flag with a video profile string, and neither has a default.
 */
package sns.live.subs.data

data class StreamerSubsHdStreamConfig(
    val enabled: Boolean,
    val videoProfile: String
)
