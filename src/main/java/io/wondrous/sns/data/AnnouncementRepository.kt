package io.wondrous.sns.data

import androidx.annotation.CheckResult

import io.wondrous.sns.data.model.announcement.Announcement

import io.reactivex.Observable

/**
 * Read-only; no method here dismisses or marks an announcement.
 */
interface AnnouncementRepository {

    /**
     * Fetch list of announcements for current user.
     */
    @CheckResult
    fun getAnnouncements(): Observable<List<Announcement>>
}
