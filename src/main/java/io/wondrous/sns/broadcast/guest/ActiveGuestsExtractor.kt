/*
 * Collects the active guest broadcast from each status in list order, dropping statuses for which
 * getActiveGuest returns null.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

internal object ActiveGuestsExtractor : Function1<List<GuestContentStatus>, List<SnsVideoGuestBroadcast>> {

    override fun invoke(status: List<io.wondrous.sns.broadcast.guest.GuestContentStatus>): List<SnsVideoGuestBroadcast> {
        return status.mapNotNull { it.getActiveGuest() }
    }
}
