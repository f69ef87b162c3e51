/*
 * Reads the live config flag for the mini-profile VIP decoration.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig

internal object VipDecorationEnabledGetter : (LiveConfig) -> Boolean {

    override operator fun invoke(it: LiveConfig): Boolean {
        return it.isMiniProfileVipDecorationEnabled
    }
}
