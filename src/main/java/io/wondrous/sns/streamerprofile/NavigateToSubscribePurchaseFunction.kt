/*
 * Ignores the Unit trigger and returns the streamer profile unchanged, so an event yields the
 * latest profile.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile

internal object NavigateToSubscribePurchaseFunction :
    Function2<Unit, StreamerProfile, StreamerProfile> {

    override operator fun invoke(unit: Unit, profile: StreamerProfile) = profile
}
