/*
 * Pairs a source string with a streamer profile, source first and both unchanged, so they reach
 * the next step together.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile
import kotlin.Pair

internal object FollowPairFunction : Function2<String, StreamerProfile, Pair<String, StreamerProfile>> {

    override operator fun invoke(source: String, profile: StreamerProfile): Pair<String, StreamerProfile> {
        return source to profile
    }
}
