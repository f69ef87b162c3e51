/*
 * Maps a user to its object id string.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUser

internal object CurrentUserIdMapper : (SnsUser) -> String {

    override operator fun invoke(it: SnsUser): String {
        return it.objectId
    }
}
