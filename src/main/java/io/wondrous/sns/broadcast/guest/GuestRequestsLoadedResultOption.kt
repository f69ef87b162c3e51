/*
 * Ignores the user details list it receives and returns the guest request list captured at
 * construction, wrapped through toOption.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import sns.option.Option
import sns.option.toOption

internal class GuestRequestsLoadedResultOption(private val result: List<SnsVideoGuestBroadcast>) : Function1<List<SnsUserDetails>, Option<List<SnsVideoGuestBroadcast>>> {

    override fun invoke(it: List<SnsUserDetails>) = result.toOption()
}
