/*
 * Fetches user details for a loaded list of guest requests through the view model. It then drops
 * those details and emits the original list wrapped in an Option, using
 * GuestRequestsLoadedResultOption.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import sns.option.Option
import io.reactivex.SingleSource

internal class GuestRequestsLoadedFetchDetails(private val model: GuestViewModel) : Function1<List<SnsVideoGuestBroadcast>, SingleSource<Option<List<SnsVideoGuestBroadcast>>>> {

    override fun invoke(result: List<SnsVideoGuestBroadcast>) : SingleSource<Option<List<SnsVideoGuestBroadcast>>> {
        val function = GuestRequestsLoadedResultOption(result)
        return model.fetchUserDetailsIfNeed(result).map { function(it) }
    }
}
