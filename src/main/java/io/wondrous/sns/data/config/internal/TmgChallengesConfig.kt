/*
 * Maps the "challenges" section to the challenge settings: the feature and placement flags, the
 * alert dismiss and claim behaviour, onboarding, and how long status notifications stay up. Each
 * getter resolves the section again and reads one key.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ChallengesConfig
import io.wondrous.sns.data.config.ConfigContainer

/**
 * Challenges settings read from the "challenges" section of the config, again on every access.
 */
internal class TmgChallengesConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : ChallengesConfig {

    /**
     * Resolved again on each access, so no value is kept between reads.
     */
    private val challenges: ConfigContainer
        get() = config.getContainer("challenges")

    override val enabled: Boolean
        get() = challenges.getBoolean("enabled")

    override val assetsBaseUrl: String?
        get() = challenges.getString("assetsBaseUrl")

    override val livePlacementEnabled: Boolean
        get() = challenges.getBoolean("livePlacementEnabled")

    override val battlesPlacementEnabled: Boolean
        get() = challenges.getBoolean("battlesPlacementEnabled")

    override val progressAlertDismissEnabled: Boolean
        get() = challenges.getBoolean("progressAlert.dismissEnabled")

    override val completionAlertDismissEnabled: Boolean
        get() = challenges.getBoolean("completionAlert.dismissEnabled")

    override val completionAlertClaimOnTapEnabled: Boolean
        get() = challenges.getBoolean("completionAlert.claimOnTapEnabled")

    override val onboardingEnabled: Boolean
        get() = challenges.getBoolean("onboardingEnabled")

    /**
     * Read as an Int and widened to Long. When the key is missing, notifications last 5000 ms.
     */
    override val statusNotificationsDurationInMs: Long
        get() = challenges.getInt("statusNotificationsDurationInMs", 5000).toLong()
}
