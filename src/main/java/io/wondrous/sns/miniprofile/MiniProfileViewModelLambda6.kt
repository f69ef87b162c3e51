/*
 * Reads whether bouncers are enabled from the live config's bouncers section; the result may be
 * null.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig

internal object MiniProfileViewModelLambda6 : Function1<LiveConfig, Boolean?> {

    override fun invoke(config: LiveConfig): Boolean? {
        return config.bouncersConfig.enabled
    }
}
