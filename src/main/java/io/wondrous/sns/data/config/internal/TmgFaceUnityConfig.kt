/*
 * Builds the FaceUnity settings from the "faceUnity" section: the feature flag, the licence key,
 * where effect bundles are downloaded from and to, and the devices to exclude. The bundle settings
 * are rebuilt on each access.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.FaceUnityBundle
import io.wondrous.sns.data.config.FaceUnityConfig
import io.wondrous.sns.data.config.LegacyHostAppConfig

/**
 * FaceUnity settings read from the "faceUnity" section of the config, again on every access.
 */
internal class TmgFaceUnityConfig(
    private val config: ConfigContainer = EmptyConfigContainer(),
    private val legacyHostConfig: LegacyHostAppConfig
) : FaceUnityConfig {

    /**
     * Resolved again on each access.
     */
    private val faceUnity: ConfigContainer
        get() = config.getContainer("faceUnity")

    override val enabled: Boolean
        get() = faceUnity.getBoolean("enabled")

    override val licenseKey: String?
        get() = faceUnity.getString("licenseKey")

    override val bundles: FaceUnityBundle
        get() = faceUnity.getContainer("bundles").let {
            // The download directory defaults to "faceunity" twice: once as the lookup default and
            // again through the elvis, so the field is never null. The retry count defaults to 3.
            FaceUnityBundle(
                baseUrl = it.getString("baseUrl"),
                downloadDir = it.getString("downloadDir", DEFAULT_DOWNLOAD_DIR) ?: DEFAULT_DOWNLOAD_DIR,
                retryCount = it.getInt("retryCount", 3)
            )
        }

    override val blacklistedDevices: List<String>
        get() = faceUnity.getStringList("blacklistedDevices")

    private companion object {
        // Used both as the lookup default and as the null fallback for the bundle download
        // directory.
        const val DEFAULT_DOWNLOAD_DIR = "faceunity"
    }
}
