/*
 * Combines user details and the host-app flag into ShowProfileData; the constructor takes the flag
 * first, the reverse of invoke's order.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.broadcast.end.viewer.data.ShowProfileData
import io.wondrous.sns.data.model.SnsUserDetails

internal object ShowProfileFactory : (SnsUserDetails, Boolean) -> ShowProfileData {

    override fun invoke(details: SnsUserDetails, showHostAppProfile: Boolean) =
        ShowProfileData(showHostAppProfile, details)
}
