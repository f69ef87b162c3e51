/*
 * Derives context menu arguments from a streamer profile, pairing its first name as formatted by
 * Profiles.formatFirstName with whether it is followed.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.metadata.StreamerProfile
import kotlin.Pair

internal object ContextMenuArgsFunction : Function1<StreamerProfile, Pair<String, Boolean>> {

    override operator fun invoke(it: StreamerProfile): Pair<String, Boolean> {
        return Pair(
            Profiles.formatFirstName(it.firstName),
            it.isFollowing
        )
    }
}
