/*
 * Answers, from the cross-network config, whether mini-profile chat actions are enabled for one
 * user's social network.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig
import io.wondrous.sns.data.model.SnsUserDetails

internal class ChatActionsEnabledCheck(private val userDetails: SnsUserDetails?) : (CrossNetworkCompatibilityConfig) -> Boolean {

    override operator fun invoke(config: CrossNetworkCompatibilityConfig): Boolean {
        // The !! throws when the check was built with null user details.
        return config.isMiniProfileChatActionsEnabled(userDetails!!.socialNetwork.name())
    }
}
