/*
 * Exposes an enabled flag plus nested media and marquee settings, with a companion object of
 * default values.
 */
package io.wondrous.sns.data.config

interface MomentsConfig {
    val enabled: Boolean
    val media: MomentsMediaConfig
    val marquee: MomentsMarqueeConfig

    /**
     * Units are carried in the names, so 10000 milliseconds is ten seconds of video, and the
     * marquee highlights sort order is the string "desc".
     */
    companion object Defaults {
        const val MOMENTS_ENABLED: Boolean = false
        const val MOMENTS_MEDIA_ENABLED: Boolean = false
        const val MAX_IMAGE_SIZE_MPX: Float = 5f
        const val MAX_VIDEO_LENGTH_MILLISECONDS: Int = 10000
        const val MAX_UPLOAD_CHUNK_SIZE_IN_MEGABYTES: Int = 6
        const val MAX_UPLOAD_ASSET_COUNT: Int = 10
        const val COMPRESSION_QUALITY: Float = 0.95f
        const val VIDEO_EXPORT_QUALITY: String = "720p"
        const val MOMENTS_MARQUEE_PROFILE_ENABLED = false
        const val MOMENTS_MARQUEE_PROFILE_VIEW_HISTORY_EXPIRATION_IN_DAYS = 3
        const val MOMENTS_MARQUEE_PROFILE_HIGHLIGHTS_MAX_ITEM_COUNT = 25
        const val MOMENTS_MARQUEE_PROFILE_HIGHLIGHTS_SORT_ORDER = "desc"
    }
}
