/*
 * Pairs an enabled flag with a ClickOnUserDisplay setting, and neither field has a default.
 */
package io.wondrous.sns.data.config

data class BouncersConfig(
        val enabled: Boolean,
        val clickOnUserDisplay: ClickOnUserDisplay
)
