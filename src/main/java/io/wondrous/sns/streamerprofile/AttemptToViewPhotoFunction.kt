/*
 * Maps a Unit trigger and a streamer profile to an Option of the profile's user id, ignoring the
 * trigger.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.data.model.metadata.StreamerProfile
import sns.option.Option
import sns.option.toOption

internal object AttemptToViewPhotoFunction : Function2<Unit, StreamerProfile, Option<TmgUserId>> {

    /**
     * The raw tmgUserId goes through TmgUserId.toTmgUserId before it is wrapped.
     */
    override operator fun invoke(unit: Unit, profile: StreamerProfile): Option<TmgUserId> =
        TmgUserId.toTmgUserId(profile.tmgUserId).toOption()
}
