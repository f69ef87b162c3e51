/*
 * Finds one announcement of a requested type that passes a caller's test.
 */
package io.wondrous.sns.announcements

import io.reactivex.Single
import io.wondrous.sns.data.AnnouncementRepository
import io.wondrous.sns.data.model.announcement.Announcement
import javax.inject.Inject

class GetAnnouncementUseCase @Inject constructor(val repo: AnnouncementRepository) {

    /**
     * Only the first emitted list is used. If that list holds no matching announcement, first
     * throws inside map and the Single ends with that error.
     */
    inline fun <reified T : Announcement> getAnnouncement(crossinline matches: (T) -> Boolean): Single<T> =
            repo.getAnnouncements().firstOrError().map { it.filterIsInstance<T>().first { announcement ->
                matches.invoke(announcement)
            }}
}
