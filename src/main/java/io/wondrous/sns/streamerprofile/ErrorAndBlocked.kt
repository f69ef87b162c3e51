/*
 * Pairs a Throwable with the profile's blocked flag. Both casts throw ClassCastException on any
 * other types.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile

internal object ErrorAndBlocked : (Any, Any) -> Any {
    override fun invoke(t1: Any, t2: Any): Any {
        return t1 as Throwable to (t2 as StreamerProfile).isBlocked
    }
}
