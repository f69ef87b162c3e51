/*
 * Stores the largest of the view model's pending-request timestamps as its last shown guest
 * timestamp. The values are found in a single pass over the map, and the loaded list passed in
 * plays no part in the result.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

internal class GuestRequestsLoadedTimestamp(private val model: GuestViewModel) : Function1<List<SnsVideoGuestBroadcast>, Unit> {

    override fun invoke(it: List<SnsVideoGuestBroadcast>) {
        val last_shown_guest_timestamp = model.pendingRequestsTimestampSet.values
        val iterator = last_shown_guest_timestamp.iterator()
        // latest pending request timestamp, or null when there are none
        val max_value = if (iterator.hasNext()) {
            var max = iterator.next()
            while (iterator.hasNext()) {
                val e = iterator.next()
                // For the values 5, 9, 7, max goes from 5 to 9 and stays 9, so 9 is stored.
                if (max < e) max = e
            }
            max
        } else {
            null
        }

        // When there are no pending requests, the null from the scan is stored as 0.
        model.lastShownGuestTimestamp = max_value ?: 0L
    }
}
