/*
 * Returns null when the broadcast lacks user details. Otherwise it calls fetchIfNeeded on them and
 * maps the result back to the same broadcast.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.reactivex.SingleSource
import io.wondrous.sns.data.model.SnsVideo

internal object VideoToFetchedBroadcast : (SnsVideo) -> SingleSource<SnsVideo>? {
    override fun invoke(broadcast: SnsVideo) = broadcast.userDetails
        ?.fetchIfNeeded()
        ?.map { broadcast }
}
