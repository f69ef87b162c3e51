/*
 * Holds one required premium flag, with no default value.
 */
package io.wondrous.sns.data.config

data class PremiumConfig(
    val enabled: Boolean
)
