package io.wondrous.sns.data.config

/**
 * Identity and age verification: the terms, the liveness check's licence and keys, the web flow,
 * the reward for verifying, and the photo verification badge.
 */
interface VerificationConfig {

    val termsUrl: String

    val enrollEnbled: Boolean

    val ageEstimationEnabled: Boolean

    val licenseText: String?

    val licenseKey: String?

    val faceMapEncryptionKey: String?

    /**
     * The page of the web verification flow, or null when the flow is not offered.
     */
    val tmgVerificationBaseUrl: String?

    val rewardAmount: Int

    val photoBadgeConfig: PhotoVerificationBadgeConfig

    val badgeConfig: VerificationBadgeConfig

    val shouldUseAlternate: Boolean

    val sendConsentViaEmail: Boolean
}
