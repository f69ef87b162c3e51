/*
 * True only when both the say-hi flag and the new mini-profile design say-hi flag are on.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig

internal object SayHiEnabledCheck : (LiveConfig) -> Boolean {

    override operator fun invoke(config: LiveConfig): Boolean {
        return config.isSayHiEnabled && config.miniProfileNewDesignSayHiEnabled
    }
}
