/*
 * A variant that links a user to a banner and page, valid only within a timed window.
 */
package io.wondrous.sns.data.model.announcement

import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.util.SnsClock

data class ShowAnnouncement(
    val id: String,
    val bannerImageUrl: String,
    val showStartTimeMillis: Long,
    val showEndTimeMillis: Long,
    val userId: TmgUserId,
    val webPageUrl: String
) : Announcement() {

    /**
     * Both bounds are inclusive: with start 1000 and end 2000, times 1000 and 2000 are active. If
     * end is before start, it is never active.
     */
    fun isActive(clock: SnsClock): Boolean {
        val currentTime = clock.currentTime()
        return showStartTimeMillis <= currentTime && currentTime <= showEndTimeMillis
    }
}
