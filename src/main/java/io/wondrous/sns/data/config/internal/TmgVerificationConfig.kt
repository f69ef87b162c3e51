/*
 * Reads verification settings from the "verification" container on each access. The web base URL
 * is passed through webApi.sign before it is returned. The two badge configs are built from the
 * root config rather than from this section.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.api.tmg.web.TmgWebApi
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.PhotoVerificationBadgeConfig
import io.wondrous.sns.data.config.VerificationBadgeConfig
import io.wondrous.sns.data.config.VerificationConfig

/**
 * Verification settings read from the "verification" section of the config. The web verification
 * page runs under the user's session, so its URL is signed by [webApi].
 */
internal class TmgVerificationConfig(
    private val config: ConfigContainer = EmptyConfigContainer(),
    private val webApi: TmgWebApi
) : VerificationConfig {

    private val verification: ConfigContainer
        get() = config.getContainer("verification")

    /**
     * The result is an empty string both when the key is unset and when getString returns null, so
     * it is never null.
     */
    override val termsUrl: String
        get() = verification.getString("termsUrl", "") ?: ""

    override val enrollEnbled: Boolean
        get() = verification.getBoolean("enrollEnabled")

    override val ageEstimationEnabled: Boolean
        get() = verification.getBoolean("ageEstimationEnabled")

    override val licenseText: String?
        get() = verification.getString("licenseText")

    override val licenseKey: String?
        get() = verification.getString("licenseKey")

    override val faceMapEncryptionKey: String?
        get() = verification.getString("faceMapEncryptionKey")

    /**
     * Null when "web.baseUrl" is unset, in which case sign is never called. Otherwise the caller
     * gets the signed form, not the raw config value.
     */
    override val tmgVerificationBaseUrl: String?
        get() = verification.getString("web.baseUrl")?.let { webApi.sign(it) }

    override val rewardAmount: Int
        get() = verification.getInt("rewardAmount")

    /**
     * This and badgeConfig create a new object on every access and receive the root config, not
     * the "verification" section.
     */
    override val photoBadgeConfig: PhotoVerificationBadgeConfig
        get() = TmgPhotoVerificationBadgeConfig(config)

    override val badgeConfig: VerificationBadgeConfig
        get() = TmgVerificationBadgeConfig(config)

    override val shouldUseAlternate: Boolean
        get() = verification.getBoolean("useAlternate")

    override val sendConsentViaEmail: Boolean
        get() = verification.getBoolean("sendConsentViaEmail")
}
