package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.FaceDetectionConfig

/**
 * Face detection settings read from the "faceDetection" section of the config; a feature is on
 * when named in "faceDetection.features".
 */
internal class TmgFaceDetectionConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : FaceDetectionConfig {

    private val faceDetection: ConfigContainer
        get() = config.getContainer("faceDetection")

    override val isProfilePhotoDetectionEnabled: Boolean
        get() = faceDetection.getBoolean("profilePhotoEnabled")

    override fun isFeatureEnabled(feature: String): Boolean =
        faceDetection.getStringList("features").contains(feature)
}
