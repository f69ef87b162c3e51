/*
 * Returns the list held in an Option of guest requests by calling get on it.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import sns.option.Option

internal object GuestRequestsLoadedGetResult : Function1<Option<List<SnsVideoGuestBroadcast>>, List<SnsVideoGuestBroadcast>> {

    override fun invoke(it: Option<List<SnsVideoGuestBroadcast>>) = it.get()
}
