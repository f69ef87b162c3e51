package io.wondrous.sns.data.config

/**
 * How live feed announcements show: the banner's auto-scroll interval and whether a web link
 * announcement opens as a modal.
 */
data class AnnouncementsConfig(
    val bannerScrollIntervalMillis: Long,
    val modalDisplayEnabled: Boolean
)
