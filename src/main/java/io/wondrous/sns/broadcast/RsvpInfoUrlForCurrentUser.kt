/*
 * For one streamer's details, maps each current user id from the view model to the RSVP info URL
 * that RsvpInfoUrlForUser picks.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.RsvpBadgeConfig
import io.wondrous.sns.data.model.SnsUserDetails
import io.reactivex.Observable

internal class RsvpInfoUrlForCurrentUser(
    private val model: BroadcastViewModel,
    private val config: RsvpBadgeConfig
) : (SnsUserDetails) -> Observable<String> {
    /**
     * A new URL is computed on every currentUserId emission.
     */
    override fun invoke(details: SnsUserDetails): Observable<String> =
        model.currentUserId.map(RsvpInfoUrlForUser(details, config))
}
