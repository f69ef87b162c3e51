package io.wondrous.sns.data.config

/**
 * Challenges: where they show, the assets of their badges, and how their alerts behave.
 */
interface ChallengesConfig {

    val enabled: Boolean

    val assetsBaseUrl: String?

    val livePlacementEnabled: Boolean

    val battlesPlacementEnabled: Boolean

    val progressAlertDismissEnabled: Boolean

    val completionAlertDismissEnabled: Boolean

    val completionAlertClaimOnTapEnabled: Boolean

    /**
     * Whether new users are walked through challenges the first time.
     */
    val onboardingEnabled: Boolean

    /**
     * How long a status notification stays on screen.
     */
    val statusNotificationsDurationInMs: Long
}
