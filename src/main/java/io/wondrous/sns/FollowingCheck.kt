/*
 * Reads the profile's following relation, which may be null.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.Profile

internal object FollowingCheck : Function1<Profile, Boolean?> {
    override fun invoke(profile: Profile): Boolean? =
        profile.relations.following
}
