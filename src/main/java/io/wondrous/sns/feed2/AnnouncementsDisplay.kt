/*
 * Holds the announcements to display together with the interval for paging through them
 * automatically.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.data.model.announcement.Announcement

data class AnnouncementsDisplay(
    val announcements: List<Announcement>,
    val autoPageInterval: Long
)
