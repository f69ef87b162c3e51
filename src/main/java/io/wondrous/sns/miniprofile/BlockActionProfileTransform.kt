/*
 * Ignores the Unit event and returns the given user details unchanged.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails

internal object BlockActionProfileTransform : (Unit, SnsUserDetails) -> SnsUserDetails {
    override fun invoke(event: Unit, userDetails: SnsUserDetails): SnsUserDetails {
        return userDetails
    }
}
