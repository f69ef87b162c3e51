/*
 * Immutable holder for a single flag enabling the connect prompt.
 */
package io.wondrous.sns.data.config

data class TiktokConnectProfileModuleConfig(
    val isConnectPromptEnabled: Boolean
)
