/*
 * Predicate that reads the mini-profile chat confirmation flag directly from LiveConfig.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig

internal object ShowChatConfirmationEnabled :
    (LiveConfig) -> Boolean {
    override fun invoke(config: LiveConfig): Boolean {
        return config.isMiniProfileChatConfirmationEnabled
    }
}
