/*
 * Holds an optional assets base URL and a flag for opening live.
 */
package io.wondrous.sns.data.config

data class ClaimCodeConfig(
    val assetsBaseUrl: String?,
    val shouldOpenLive: Boolean
)
