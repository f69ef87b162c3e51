/*
 * Maps a Unit trigger and a streamer profile to the profile's first name wrapped as an Option,
 * ignoring the trigger.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile
import sns.option.Option
import sns.option.toOption

internal object KickOptionFunction :
    Function2<Unit, StreamerProfile, Option<String>> {

    override operator fun invoke(unit: Unit, profile: StreamerProfile): Option<String> =
        profile.firstName.toOption()
}
