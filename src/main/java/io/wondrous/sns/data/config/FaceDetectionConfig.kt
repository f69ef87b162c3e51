package io.wondrous.sns.data.config

/**
 * Face detection on profile photos.
 */
interface FaceDetectionConfig {

    val isProfilePhotoDetectionEnabled: Boolean

    /**
     * Whether the face detection feature of the given name (e.g. "minPhotoBlocker") is on.
     */
    fun isFeatureEnabled(feature: String): Boolean
}
