/*
 * Builds subscription cancel parameters from the profile's tmg user id. The Unit argument carries
 * no data and is ignored.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile
import sns.live.subs.nav.SubscriptionCancelParams

internal object UnsubscribeParams : (Unit, StreamerProfile) -> SubscriptionCancelParams {

    override fun invoke(
        unit: Unit,
        profile: StreamerProfile
    ): SubscriptionCancelParams {
        return SubscriptionCancelParams(profile.tmgUserId)
    }

}
