/*
 * Combines the per-network custom content setting and the user details into one Pair, so that a
 * later step receives both values together.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.miniprofile.MiniProfileCustomContentEnabledByNetwork

internal object CustomContentDataPairer : (MiniProfileCustomContentEnabledByNetwork, SnsUserDetails)
    -> Pair<MiniProfileCustomContentEnabledByNetwork, SnsUserDetails> {
    /**
     * The network setting is the first element of the Pair and the user details are the second.
     */
    override fun invoke(network: MiniProfileCustomContentEnabledByNetwork, user: SnsUserDetails):
            Pair<MiniProfileCustomContentEnabledByNetwork, SnsUserDetails> = network to user
}
