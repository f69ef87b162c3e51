/*
 * Keeps only guest broadcasts whose status string is exactly "active"; the comparison is
 * case-sensitive, so any other status or spelling is rejected.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

internal object ActiveGuestDataUpdatedFilter : Function1<SnsVideoGuestBroadcast, Boolean> {

    override fun invoke(guest: SnsVideoGuestBroadcast): Boolean {
        return guest.status == "active"
    }
}
