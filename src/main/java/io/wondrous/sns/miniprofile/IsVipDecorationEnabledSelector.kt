/*
 * Reads the mini profile VIP decoration flag from the live config.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig

internal object IsVipDecorationEnabledSelector : (LiveConfig) -> Boolean {
    override fun invoke(config: LiveConfig): Boolean = config.isMiniProfileVipDecorationEnabled
}
