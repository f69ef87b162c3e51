package io.wondrous.sns.data

import androidx.annotation.CheckResult

import io.wondrous.sns.data.model.announcement.Announcement

import unnamed.Observable2

/**
 * Read-only; no method here dismisses or marks an announcement.
 */
interface AnnouncementRepository {

    /**
     * Fetch list of announcements for current user.
     */
    @CheckResult
    fun getAnnouncements(): Observable2<List<Announcement>>
}
