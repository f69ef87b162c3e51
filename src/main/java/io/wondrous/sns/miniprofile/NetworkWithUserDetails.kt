/*
 * Combines the per-network custom content settings with user details into one pair, the settings
 * first and the details second.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.miniprofile.MiniProfileCustomContentEnabledByNetwork

internal object NetworkWithUserDetails : (MiniProfileCustomContentEnabledByNetwork, SnsUserDetails) -> Pair<MiniProfileCustomContentEnabledByNetwork, SnsUserDetails> {

    override operator fun invoke(network: MiniProfileCustomContentEnabledByNetwork, userDetails: SnsUserDetails): Pair<MiniProfileCustomContentEnabledByNetwork, SnsUserDetails> {
        // Fully qualified kotlin.Pair, unlike the android.util.Pair built by ExtendedReportPair.
        return kotlin.Pair(network, userDetails)
    }
}
