/*
 * Drops the incoming Boolean and returns the given profile's isBlocked flag instead.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile

internal object ProfileBlockedSelector : (Boolean, StreamerProfile) -> Boolean {
    override fun invoke(b: Boolean, profile: StreamerProfile) = profile.isBlocked
}
