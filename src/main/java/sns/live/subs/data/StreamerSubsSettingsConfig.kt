/*
 * Carries one info URL that may be null and has no default.
 */
package sns.live.subs.data

data class StreamerSubsSettingsConfig(
    val infoUrl: String?
)
