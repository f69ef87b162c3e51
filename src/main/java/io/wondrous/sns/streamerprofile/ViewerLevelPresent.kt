/*
 * Returns true when the profile has a user level profile whose viewer level is not null.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile

internal object ViewerLevelPresent : (StreamerProfile) -> Boolean {
    override fun invoke(it: StreamerProfile) = it.userLevelProfile?.viewer != null
}
