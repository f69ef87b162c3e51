/*
 * An announcement variant that holds a banner image, a contest id and a web page URL.
 */
package io.wondrous.sns.data.model.announcement

data class ContestAnnouncement(
    val id: String,
    val bannerImageUrl: String,
    val contestId: String,
    val webPageUrl: String
) : Announcement()
