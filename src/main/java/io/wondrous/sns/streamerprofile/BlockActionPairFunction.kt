/*
 * Pairs an optional date with a streamer profile, date first and both unchanged, so the two travel
 * together as one value.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile
import java.util.Date
import kotlin.Pair
import sns.option.Option

internal object BlockActionPairFunction : Function2<Option<Date>, StreamerProfile, Pair<Option<Date>, StreamerProfile>> {

    override operator fun invoke(dateOption: Option<Date>, profile: StreamerProfile): Pair<Option<Date>, StreamerProfile> {
        return dateOption to profile
    }
}
