/*
 * Function that maps a LiveConfig to its liveOnboardingConfig, usable wherever a mapping function
 * value is expected.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.LiveOnboardingConfig

internal object ExtractOnboardingConfig : (LiveConfig) -> LiveOnboardingConfig {

    override fun invoke(it: LiveConfig): LiveOnboardingConfig = it.liveOnboardingConfig
}
