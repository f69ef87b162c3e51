/*
 * Tests whether an Option of guest requests holds a list, using its isDefined check.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import sns.option.Option

internal object GuestRequestsLoadedIsDefined : Function1<Option<List<SnsVideoGuestBroadcast>>, Boolean> {

    override fun invoke(it: Option<List<SnsVideoGuestBroadcast>>) = it.isDefined()
}
