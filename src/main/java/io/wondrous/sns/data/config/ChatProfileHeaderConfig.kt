package io.wondrous.sns.data.config

/**
 * The profile header of a shared chat conversation: how many photos and pills it shows, and
 * whether several photos show as one card.
 */
data class ChatProfileHeaderConfig(
    val maxPhotosToShow: Int,
    val maxPillsToShow: Int,
    val batchPhotoCardEnabled: Boolean
)
