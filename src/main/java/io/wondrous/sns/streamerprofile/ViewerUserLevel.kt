/*
 * Extracts the profile's viewer level. It throws NullPointerException when either part is null,
 * which is the case ViewerLevelPresent reports as false.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.metadata.StreamerProfile

internal object ViewerUserLevel : (StreamerProfile) -> UserLevel {
    override fun invoke(it: StreamerProfile) = it.userLevelProfile!!.viewer!!
}
