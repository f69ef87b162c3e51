/*
 * An announcement variant with an id, a banner and a web page URL, but no user.
 */
package io.wondrous.sns.data.model.announcement

data class WebLinkAnnouncement(
    val id: String,
    val bannerImageUrl: String,
    val webPageUrl: String
) : Announcement()
