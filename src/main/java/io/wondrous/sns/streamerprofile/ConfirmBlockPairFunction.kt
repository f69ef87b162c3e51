/*
 * Pairs a Bundle with a streamer profile, bundle first and both unchanged, so a later step
 * receives them as one value.
 */
package io.wondrous.sns.streamerprofile

import android.os.Bundle
import io.wondrous.sns.data.model.metadata.StreamerProfile
import kotlin.Pair

internal object ConfirmBlockPairFunction : Function2<Bundle, StreamerProfile, Pair<Bundle, StreamerProfile>> {

    override operator fun invoke(bundle: Bundle, profile: StreamerProfile): Pair<Bundle, StreamerProfile> {
        return bundle to profile
    }
}
