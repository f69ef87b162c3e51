/*
 * An announcement variant with an id, a banner and a user id, but no web page URL.
 */
package io.wondrous.sns.data.model.announcement

import io.wondrous.sns.data.model.TmgUserId

data class UserAnnouncement(
    val id: String,
    val bannerImageUrl: String,
    val userId: TmgUserId
) : Announcement()
