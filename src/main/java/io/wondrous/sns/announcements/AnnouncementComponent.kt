package io.wondrous.sns.announcements

import io.wondrous.sns.announcements.contest.ContestAnnouncement
import io.wondrous.sns.announcements.show.ShowAnnouncement

/**
 * The announcement dialogs' graphs, one per kind of announcement.
 */
interface AnnouncementComponent {

    fun showComponent(): ShowAnnouncement.Component

    fun contestComponent(): ContestAnnouncement.Component
}
