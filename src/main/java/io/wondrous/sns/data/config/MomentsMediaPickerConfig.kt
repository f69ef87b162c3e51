package io.wondrous.sns.data.config

/**
 * The media picker of moments: how many items may be uploaded at once, and whether the camera
 * may be used.
 */
data class MomentsMediaPickerConfig(
    val maxUploadAssetCount: Int,
    val isCameraEnabled: Boolean
)
