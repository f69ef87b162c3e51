/*
 * On a notification control update error, ignores the throwable and returns whether the profile is
 * being followed.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile

internal object NotificationsControlUpdateErrorFunction : Function2<Throwable, StreamerProfile, Boolean> {

    override fun invoke(e: Throwable, profile: StreamerProfile): Boolean {
        return profile.isFollowing
    }
}
